package unnamed;

import org.json.JSONException;

public class JsonTokener {

    /**
     * Input being tokenized; it is set once in the constructor and read by every method
     * afterwards.
     */
    private final String text;
    /**
     * Position of the next unread character, from 0 up to text.length(). Readers move it forward,
     * and back and the internal readers step it back by one to un-read a character.
     */
    private int index;

    public JsonTokener(String text) {
        // When the text starts with the prefix given by StringDecryptor.decrypt, exactly one
        // character is dropped, because substring(1) is used whatever that prefix's length.
        if (text != null && text.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            text = text.substring(1);
        }

        this.text = text;
    }

    /**
     * Reads elements after the opening '[', which nextValue has already consumed, up to the
     * closing ']'. A separator with no value before it adds a null. Once any separator has been
     * seen, holdingValue stays true, so a ']' right after a separator also adds a null: "[1,]"
     * gives [1, null], "[,]" gives [null, null] and "[]" stays empty.
     */
    private JsonArrayWrapper readArray() throws JSONException {
        JsonArrayWrapper jsonArrayiWrapper = new JsonArrayWrapper();

        boolean holdingValue = false;

        while (true) {
            int c = this.nextClean();

            // -1 means nextClean reached the end of the text before any ']'.
            if (c == -1) {
                throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (c != ',' && c != ';') {
                if (c == ']') {
                    if (holdingValue) {
                        jsonArrayiWrapper.addObject(null);
                    }

                    return jsonArrayiWrapper;
                } else {
                    // Steps back so that nextValue sees the element's first character again.
                    this.index--;
                    jsonArrayiWrapper.addObject(this.nextValue());
                    c = this.nextClean();

                    if (c == ',' || c == ';') {
                        holdingValue = true;
                    } else {
                        // Anything other than a separator or ']' after an element is an error, for
                        // example "[1 2]".
                        if (c != ']') {
                            throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }

                        return jsonArrayiWrapper;
                    }
                }
            } else {
                jsonArrayiWrapper.addObject(null);
                holdingValue = true;
            }
        }
    }

    /**
     * Reads key/value pairs after the opening '{', which nextValue has consumed. Keys come from
     * nextValue, so they may be quoted or bare, but the result must be a String; a bare numeric
     * key such as {1:2} yields an Integer and is rejected. The loop ends only at '}' or by an
     * exception.
     */
    private JsonObject readObject() throws JSONException {
        JsonObject jsonObject = new JsonObject();
        int c = this.nextClean();

        if (c == '}') {
            return jsonObject;
        } else {
            // At the end of the text the cursor is not stepped back, so the following nextValue
            // call reports the end-of-text error itself.
            if (c != -1) {
                this.index--;
            }

            while (true) {
                Object key = this.nextValue();

                if (!(key instanceof String)) {
                    if (key == null) {
                        throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key + StringDecryptor
                                .decrypt(new byte[]{}, new byte[]{}) + key.getClass()
                                .getName());
                    }
                }

                c = this.nextClean();

                if (c != ':' && c != '=') {
                    throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key);
                }

                // Accept "=>" as a key/value separator
                if (this.index < this.text.length() && this.text.charAt(this.index) == '>') {
                    this.index++;
                }

                // The value is read with nextValue, so a nested array or object recurses into
                // readArray or readObject from here.
                jsonObject.putValue((String) key, this.nextValue());
                c = this.nextClean();

                if (c != ',' && c != ';') {
                    if (c != '}') {
                        throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }

                    return jsonObject;
                }
            }
        }
    }

    private char nextEscapedChar() throws JSONException {
        char c = this.text.charAt(this.index++);
        switch (c) {
            case 'u':
                if (this.index + 4 > this.text.length()) {
                    throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }

                String hex = this.text.substring(this.index, this.index + 4);
                this.index += 4;
                try {
                    return (char) Integer.parseInt(hex, 16);
                } catch (NumberFormatException exception) {
                    throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + hex);
                }
            case 't':
                return '\t';
            case 'b':
                return '\b';
            case 'n':
                return '\n';
            case 'f':
                return '\f';
            case 'r':
                return '\r';
            default:
                return c;
        }
    }

    /**
     * Returns the text from the cursor up to, but not including, the first delimiter or line
     * break, and leaves the cursor on that character so the caller still sees it; at the end of
     * the text it returns the rest. With an empty delimiter string it stops only at a line break
     * or the end.
     */
    private String readUntil(String delimiters) {
        int start = this.index;

        while (this.index < this.text.length()) {
            char c = this.text.charAt(this.index);

            if (c != '\r' && c != '\n') {
                if (delimiters.indexOf(c) != -1) {
                    return this.text.substring(start, this.index);
                }

                this.index++;
            } else {
                return this.text.substring(start, this.index);
            }
        }

        return this.text.substring(start);
    }

    /**
     * Consumes characters up to and including the next '\r' or '\n'. For "\r\n" only the '\r' is
     * consumed, and nextClean then skips the '\n' as whitespace.
     */
    private void skipToEndOfLine() {
        while (this.index < this.text.length()) {
            char c = this.text.charAt(this.index);
            this.index++;

            if (c == '\r' || c == '\n') {
                break;
            }
        }
    }

    /**
     * Reads an unquoted token that ends at one of the delimiter characters given by
     * StringDecryptor.decrypt or at a line break. Three case-insensitive keyword checks give
     * JsonObject.NULL, true and false. A token without '.' is tried as an integer; otherwise it is
     * tried as a Double, and it is kept as a String if that also fails.
     */
    private Object readLiteral() throws JSONException {
        String literal = this.readUntil(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        // An empty token means the next character is a delimiter or line break, so no value is
        // present at the cursor.
        if (literal.length() == 0) {
            throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(literal)) {
            return JsonObject.NULL;
        }

        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(literal)) {
            return true;
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(literal)) {
            return false;
        } else {
            if (literal.indexOf('.') == -1) {
                String number;
                int base;

                // Either of two prefixes selects base 16 and is stripped with substring(2). A
                // one-character prefix selects base 8 only when the token is longer than one
                // character, so that single character on its own is still parsed in base 10.
                if (literal.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || literal.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    number = literal.substring(2);
                    base = 16;
                } else if (literal.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && literal.length() > 1) {
                    number = literal.substring(1);
                    base = 8;
                } else {
                    number = literal;
                    base = 10;
                }

                try {
                    long longValue = Long.parseLong(number, base);

                    // Values that fit in 32 bits become Integer and larger ones Long; 2147483648
                    // is above Integer.MAX_VALUE, so it stays a Long. Digits beyond the long
                    // range, or not valid in the chosen base, throw and fall through to the Double
                    // parse of the whole token.
                    if (longValue <= Integer.MAX_VALUE && longValue >= Integer.MIN_VALUE) {
                        return (int) longValue;
                    }

                    return longValue;
                } catch (NumberFormatException exception) {
                    // Not an integer; fall through to the floating-point parse
                }
            }

            try {
                // Double.valueOf also accepts forms such as "1e5", "NaN" and "Infinity", so those
                // become numbers rather than strings.
                return Double.valueOf(literal);
            } catch (NumberFormatException exception) {
                return new String(literal);
            }
        }
    }

    /**
     * Returns the next character that is neither whitespace nor part of a comment, as an int so
     * that -1 can mark the end of the text. Only tab, newline, carriage return and space count as
     * whitespace. A '/' that is followed by neither '*' nor '/' is returned as an ordinary
     * character.
     */
    private int nextClean() throws JSONException {
        while (this.index < this.text.length()) {
            char c = this.text.charAt(this.index++);

            switch (c) {
                case '#':
                    this.skipToEndOfLine();
                    break;
                case '/':
                    // A '/' as the last character cannot start a comment, and returning it here
                    // avoids reading past the end.
                    if (this.index == this.text.length()) {
                        return c;
                    }

                    char peek = this.text.charAt(this.index);

                    switch (peek) {
                        case '*':
                            this.index++;
                            int commentEnd = this.text.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.index);

                            if (commentEnd == -1) {
                                throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            }

                            // Jumps two characters past the start of the terminator found by
                            // indexOf, so reading resumes after the comment.
                            this.index = commentEnd + 2;
                            break;
                        case '/':
                            this.index++;
                            this.skipToEndOfLine();
                            break;
                        default:
                            return c;
                    }
                    break;
                case '\t':
                case '\n':
                case '\r':
                case ' ':
                    break;
                default:
                    return c;
            }
        }

        return -1;
    }

    /**
     * Reads up to the delimiter or a line break without consuming it, then trims surrounding
     * whitespace from the result.
     */
    public String nextTo(char delimiter) {
        String result = this.readUntil(String.valueOf(delimiter));

        return result.trim();
    }

    /**
     * Appends this tokener's toString, which includes the cursor and the text, to the message. The
     * exception is returned rather than thrown, so callers write throw syntaxError(...).
     */
    public JSONException syntaxError(String message) {
        return new JSONException(message + this);
    }

    /**
     * Works like nextTo, but stops at any character of delimiters.
     */
    public String nextToAny(String delimiters) {
        if (delimiters == null) {
            throw new NullPointerException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        String result = this.readUntil(delimiters);

        return result.trim();
    }

    /**
     * Consumes exactly one character with nextChar, without skipping whitespace or comments. At
     * the end of the text nextChar yields 0, which fails unless c is 0.
     */
    public char expect(char c) throws JSONException {
        char next = this.nextChar();

        if (next != c) {
            throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + c + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + next);
        }

        return next;
    }

    /**
     * Returns the next length characters and moves past them. When fewer remain it throws before
     * moving the cursor; a length of 0 returns an empty string.
     */
    public String nextChars(int length) throws JSONException {
        if (this.index + length > this.text.length()) {
            throw this.syntaxError(length + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        String result = this.text.substring(this.index, this.index + length);
        this.index += length;

        return result;
    }

    /**
     * Reads one value and leaves the cursor just after it, so a caller can then check hasMore or
     * nextClean for trailing input. The character that picks the branch is consumed, and for
     * literals the cursor steps back one place so that readLiteral sees the whole token.
     */
    public Object nextValue() throws JSONException {
        int c = this.nextClean();

        if (c == -1) {
            throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        switch (c) {
            case '[':
                return this.readArray();
            case '{':
                return this.readObject();
            case '\'':
            case '\"':
                return this.nextString((char) c);
            default:
                this.index--;
                return this.readLiteral();
        }
    }

    /**
     * Returns 0 instead of throwing at the end and leaves the cursor there, so a 0 character in
     * the text cannot be told apart from the end.
     */
    public char nextChar() {
        return (this.index < this.text.length()) ? this.text.charAt(this.index++) : 0;
    }

    /**
     * Reads a string whose opening quote has already been consumed, up to the matching quote,
     * which may be ' or ". A StringBuilder is created only at the first backslash; after that,
     * each run before an escape is appended, followed by the decoded character. For a\tb" the
     * builder gets "a", a tab, then "b" at the closing quote.
     */
    public String nextString(char quote) throws JSONException {
        int start = this.index;
        StringBuilder stringBuilder = null;

        while (this.index < this.text.length()) {
            char c = this.text.charAt(this.index++);

            if (c == quote) {
                if (stringBuilder == null) {
                    return new String(this.text.substring(start, this.index - 1));
                } else {
                    return stringBuilder.append(this.text, start, this.index - 1).toString();
                }
            } else if (c == '\\') {
                // A backslash as the last character leaves nothing to escape.
                if (this.index == this.text.length()) {
                    throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }

                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder();
                }

                stringBuilder.append(this.text, start, this.index - 1);
                stringBuilder.append(this.nextEscapedChar());
                start = this.index;
            }
        }

        // Reached when the text ends before the closing quote.
        throw this.syntaxError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public boolean hasMore() {
        return this.index < this.text.length();
    }

    /**
     * Moves the cursor back one character, clamped at 0, so a call at the start leaves the cursor
     * at 0.
     */
    public void back() {
        if (--this.index == -1) {
            this.index = 0;
        }
    }

    /**
     * Moves the cursor just past the next occurrence of substring. When there is none it moves to
     * the end of the text, and later reads then see end of input.
     */
    public void skipPast(String substring) {
        int position = this.text.indexOf(substring, this.index);

        this.index = (position == -1) ? this.text.length() : position + substring.length();
    }

    /**
     * Same as nextClean, but the end of the text is mapped to the char 0.
     */
    public char nextCleanChar() throws JSONException {
        int c = this.nextClean();

        return (c == -1) ? 0 : (char) c;
    }

    /**
     * Moves the cursor onto, not past, the next occurrence of to and returns it. When to does not
     * occur, the cursor stays where it is and 0 is returned.
     */
    public char skipTo(char to) {
        int position = this.text.indexOf(to, this.index);

        if (position != -1) {
            this.index = position;

            return to;
        }

        return 0;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.index + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.text;
    }

    /**
     * Maps one hexadecimal digit of either case to 0..15, so 'b' gives 'b' - 'a' + 10 = 11, and
     * maps any other character to -1. It does not read or move the cursor.
     */
    public static int hexDigitValue(char digit) {
        if (digit >= '0' && digit <= '9') {
            return digit - '0';
        } else if (digit >= 'A' && digit <= 'F') {
            return digit - 'A' + 10;
        } else if (digit >= 'a' && digit <= 'f') {
            return digit - 'a' + 10;
        } else {
            return -1;
        }
    }

}
