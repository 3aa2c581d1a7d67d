// Part of the content SDK stand-ins (com.bytedance.sdk.dp, com.kwad.sdk): the drama catalogue they serve,
// read once from the class-path resource drama-catalogue.json (stubs/drama-catalogue.json).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DramaCatalogue {
    private static final String RESOURCE = "drama-catalogue.json";
    private static List<Drama> dramas;

    public static final class Drama {
        public long id;
        public String title;
        public String cover;
        public int episodes;
        public int freeEpisodes;
        public boolean finished;
        public String type;
        public String desc;
        public String scriptName;
        public String scriptAuthor;
        public String author;
        public String authorId;
        public long playCount;
        public int episodeSeconds;
    }

    private DramaCatalogue() {
    }

    public static synchronized List<Drama> all() {
        if (dramas == null) {
            dramas = Collections.unmodifiableList(load());
        }
        return dramas;
    }

    public static Drama find(long id) {
        for (Drama drama : all()) {
            if (drama.id == id) {
                return drama;
            }
        }
        return null;
    }

    /** The dramas of one page; page counts from 1. */
    public static List<Drama> page(int page, int pageSize) {
        List<Drama> list = all();
        long from = Math.max(0L, (long) (page - 1) * pageSize);
        if (page < 1 || pageSize <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + pageSize)));
    }

    /**
     * The dramas come from the bundled JSON, not from a content SDK's servers. Absent fields take
     * fixed defaults: 1 episode, all episodes free, and 60-second episodes. A drama without an id,
     * or an unreadable file, fails the whole load.
     */
    private static List<Drama> load() {
        List<Drama> list = new ArrayList<>();
        try (InputStream in = open()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("dramas");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Drama drama = new Drama();
                drama.id = item.getLong("id");
                drama.title = item.optString("title");
                drama.cover = item.optString("cover");
                drama.episodes = item.optInt("episodes", 1);
                drama.freeEpisodes = item.optInt("freeEpisodes", drama.episodes);
                drama.finished = item.optBoolean("finished");
                drama.type = item.optString("type");
                drama.desc = item.optString("desc");
                drama.scriptName = item.optString("scriptName");
                drama.scriptAuthor = item.optString("scriptAuthor");
                drama.author = item.optString("author");
                drama.authorId = item.optString("authorId");
                drama.playCount = item.optLong("playCount");
                drama.episodeSeconds = item.optInt("episodeSeconds", 60);
                list.add(drama);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return list;
    }

    private static InputStream open() throws Exception {
        InputStream in = DramaCatalogue.class.getResourceAsStream("/" + RESOURCE);
        return in != null ? in : new FileInputStream(new File("stubs", RESOURCE));
    }
}
