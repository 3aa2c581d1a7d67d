/*
 * Static null checks, equality and comparison helpers, and exception throwers that follow Kotlin
 * runtime conventions. Each check tests one value and, on null, throws an exception whose message
 * names the field, parameter, method or expression involved. Every thrower except those ending in
 * throwUnsupportedOperationException passes its exception through throwWithSanitizedTrace. That
 * call uses sanitizeStackTrace to cut this class's frames off the trace, so the trace starts at
 * the calling code. Parameter messages get the checked method's name by reading a fixed frame of
 * the current thread's stack.
 */
package unnamed;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;
import kotlin.SinceKotlin;
import kotlin.UninitializedPropertyAccessException;

public class IntrinsicsKt {

    @SinceKotlin(version = "1.4")
    public static class Marker {
        private Marker() {
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, a single null is unequal, and otherwise first.equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    @SinceKotlin(version = "1.1")
    public static boolean areEqualDoubleBoxed(double d, Double d2) {
        // Uses primitive ==, so NaN never equals NaN and 0.0 equals -0.0, unlike Double.equals; a
        // null box is always unequal.
        return d2 != null && d == d2.doubleValue();
    }

    @SinceKotlin(version = "1.1")
    public static boolean areEqualDoubleNullable(Double d, double d2) {
        return d != null && d.doubleValue() == d2;
    }

    @SinceKotlin(version = "1.1")
    public static boolean areEqualDoubleObjects(Double d, Double d2) {
        // Two nulls are equal; otherwise both must be non-null and equal under primitive ==, with
        // the same NaN and signed-zero behaviour.
        return d == null ? d2 == null : d2 != null && d.doubleValue() == d2.doubleValue();
    }

    @SinceKotlin(version = "1.1")
    public static boolean areEqualFloat(Float f, float f2) {
        // Float versions of the double checks, with the same null, NaN and signed-zero rules.
        return f != null && f.floatValue() == f2;
    }

    @SinceKotlin(version = "1.1")
    public static boolean areEqualFloatNullable(float f, Float f2) {
        return f2 != null && f == f2.floatValue();
    }

    @SinceKotlin(version = "1.1")
    public static boolean areEqualFloatObjects(Float f, Float f2) {
        return f == null ? f2 == null : f2 != null && f.floatValue() == f2.floatValue();
    }

    /**
     * Returns exactly -1, 0 or 1 without subtracting, so compareInt(Integer.MIN_VALUE, 1) gives -1
     * where i - i2 would overflow to a positive number.
     */
    public static int compareInt(int i, int i2) {
        if (i < i2) {
            return -1;
        }
        return i == i2 ? 0 : 1;
    }

    public static int compareLong(long j, long j2) {
        // Same three-way result for longs, also without subtraction.
        return (j > j2 ? 1 : (j == j2 ? 0 : -1));
    }

    /**
     * Only static members, so no instances.
     */
    private IntrinsicsKt() {
    }

    public static void checkClassAvailable(String className) throws ClassNotFoundException {
        // Turns internal names such as "kotlin/Unit" into "kotlin.Unit" before loading. A missing
        // class is rethrown with the cause attached and a runtime-update message.
        String callString = className.replace('/', '.');
        try {
            Class.forName(callString);
            return;
        } catch (ClassNotFoundException ex) {
            throw throwWithSanitizedTrace(new ClassNotFoundException("Class " + callString + " is not found. Please update the Kotlin runtime to the latest version", ex));
        }
    }

    public static void checkFieldIsNotNull(Object value, String className, String fieldName) {
        if (value == null) {
            // The message joins class and field, e.g. "Field specified as non-null is null:
            // Foo.bar".
            throw throwWithSanitizedTrace(new IllegalStateException("Field specified as non-null is null: " + className + "." + fieldName));
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            // Throws a NullPointerException with no message; the overload below uses the given
            // message as is.
            throwNpeNoMessage();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throwNullPointer(message);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String message) {
        if (value == null) {
            // Appends " must not be null" to the given expression text.
            throw throwWithSanitizedTrace(new NullPointerException(message + " must not be null"));
        }
    }

    public static void checkNotNullParameter(Object value, String parameterName) {
        if (value == null) {
            // Throws a NullPointerException, while checkParameterIsNotNull throws
            // IllegalArgumentException with the same message.
            throwNpeWithParameterMessage(parameterName);
        }
    }

    public static void checkNotNullReturnValue(Object value, String className, String methodName) {
        if (value == null) {
            // The message joins class and method, e.g. "Foo.bar".
            throw throwWithSanitizedTrace(new IllegalStateException("Method specified as non-null returned null: " + className + "." + methodName));
        }
    }

    // The frame at index 4 is the method whose parameter was checked
    private static String buildParameterNullMessage(String parameterName) {
        // The fixed index holds only while the chain stays check method, then throw helper, then
        // this method; adding or removing a wrapper would name the wrong method.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        StringBuilder sb = new StringBuilder();
        sb.append("Parameter specified as non-null is null: method ");
        sb.append(className).append(".").append(methodName).append(", parameter ").append(parameterName);
        return sb.toString();
    }

    public static void throwAssertionErrorNoMessage() {
        throw throwWithSanitizedTrace(new AssertionError());
    }

    public static void throwIllegalArgument(String message) {
        throw throwWithSanitizedTrace(new IllegalArgumentException(message));
    }

    private static void throwIllegalArgumentWithMessage(String parameterName) {
        throw throwWithSanitizedTrace(new IllegalArgumentException(buildParameterNullMessage(parameterName)));
    }

    public static void throwIllegalArgumentNoMessage() {
        throw throwWithSanitizedTrace(new IllegalArgumentException());
    }

    public static void throwIllegalState() {
        throw throwWithSanitizedTrace(new IllegalStateException());
    }

    private static void throwNpeWithParameterMessage(String parameterName) {
        throw throwWithSanitizedTrace(new NullPointerException(buildParameterNullMessage(parameterName)));
    }

    public static void throwUninitializedProperty(String propertyName) {
        throw throwWithSanitizedTrace(new UninitializedPropertyAccessException(propertyName));
    }

    public static void throwUnsupported(String message) {
        // Routes through throwUnsupportedOperationException, so the stack trace is kept as is.
        throwUnsupportedOperationException(message);
    }

    public static void throwUnsupportedOperationException(String message) {
        // Unlike the other throwers, this one does not sanitize the stack trace.
        throw new UnsupportedOperationException(message);
    }

    public static String stringPlus(String self, Object other) {
        // Java concatenation turns a null self or other into "null", e.g. stringPlus(null, 5)
        // gives "null5".
        return self + other;
    }

    private static <T extends Throwable> T throwWithSanitizedTrace(T throwable) {
        // Returns the throwable with the same static type, so callers can write throw on the
        // result and the compiler sees the path end.
        return sanitizeStackTrace(throwable, IntrinsicsKt.class.getName());
    }

    @SinceKotlin(version = "1.4")
    public static void throwNpeNoMessage() {
        throw throwWithSanitizedTrace(new NullPointerException());
    }

    @SinceKotlin(version = "1.4")
    public static void throwNullPointer(String message) {
        throw throwWithSanitizedTrace(new NullPointerException(message));
    }

    public static void throwKotlinNullPointer(String message) {
        // Same pattern as the NullPointerException throwers, but with Kotlin's own exception type.
        throw throwWithSanitizedTrace(new KotlinNullPointerException(message));
    }

    public static void throwKotlinNullPointerNoMessage() {
        throw throwWithSanitizedTrace(new KotlinNullPointerException());
    }

    public static void checkParameterIsNotNull(Object value, String parameterName) {
        if (value == null) {
            throwIllegalArgumentWithMessage(parameterName);
        }
    }

    public static void checkNotNullWithIllegalState(Object value, String message) {
        if (value == null) {
            // The same message format as checkNotNullExpressionValue, but it throws
            // IllegalStateException instead.
            throw throwWithSanitizedTrace(new IllegalStateException(message + " must not be null"));
        }
    }

    public static void throwUnsupportedWithMessage(int methodIndex, String className, String methodName) {
        // Only methodName reaches the message; methodIndex and className are ignored.
        throwUnsupportedOperationException(methodName);
    }

    public static void checkKotlinVersion(String className, String requiredVersion) throws ClassNotFoundException {
        // Works like checkClassAvailable, but the message names the required runtime version.
        String callString = className.replace('/', '.');
        try {
            Class.forName(callString);
            return;
        } catch (ClassNotFoundException ex) {
            throw throwWithSanitizedTrace(new ClassNotFoundException("Class " + callString + " is not found: this code requires the Kotlin runtime of version at least " + requiredVersion, ex));
        }
    }

    public static void throwIllegalStateIfNull(Object value, String message) {
        if (value == null) {
            // Behaves the same as checkNotNullIllegalState: the message is used unchanged.
            throw throwWithSanitizedTrace(new IllegalStateException(message));
        }
    }

    public static void throwUndefinedForReified() {
        throwUnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public static void throwUndefinedForReified(int parameterIndex, String parameterName) {
        // Both arguments are ignored; it throws the same fixed message as the no-argument form.
        throwUndefinedForReified();
    }

    public static void throwLateinitNotInitialized(String propertyName) {
        // Wraps the name, e.g. "x" gives "lateinit property x has not been initialized".
        throwUninitializedProperty("lateinit property " + propertyName + " has not been initialized");
    }

    public static void checkNotNullIllegalState(Object value, String message) {
        if (value == null) {
            throw throwWithSanitizedTrace(new IllegalStateException(message));
        }
    }

    public static void throwIllegalStateMessage(String message) {
        throw throwWithSanitizedTrace(new IllegalStateException(message));
    }

    // Drops every frame up to and including the last one of the given class
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        int lastIntrinsic = -1;
        // The whole trace is scanned and the last match is kept, so any foreign frames before that
        // match are dropped as well.
        for (int index = 0; index < size; index++) {
            if (classNameToDrop.equals(stackTrace[index].getClassName())) {
                lastIntrinsic = index;
            }
        }
        int startIndex = lastIntrinsic + 1;
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, startIndex, size));
        return throwable;
    }

    public static void throwAssertionErrorMessage(String message) {
        throw throwWithSanitizedTrace(new AssertionError(message));
    }

    public static void throwReifiedMarker() {
        // Throws the same reified-type UnsupportedOperationException as throwUndefinedForReified.
        throwUndefinedForReified();
    }
}
