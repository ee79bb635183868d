// Stand-in for the B4A runtime's File keyword and stream wrappers (anywheresoftware.b4a.objects.streams.File).
package anywheresoftware.b4a.objects.streams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * File access by (dir, name). The assets dir is a marker string: files there are read from the app's
 * AssetManager. DirInternal is the app's files dir (Context.getFilesDir()).
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    public static boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir)) {
            try {
                BA.applicationContext.getAssets().open(name).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, name).exists();
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name)
                : new FileInputStream(new java.io.File(dir, name)));
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return out;
    }

    public static String ReadString(String dir, String name) throws IOException {
        try (InputStream in = OpenInput(dir, name).getObject()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                bytes.write(buf, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        try (OutputStream out = OpenOutput(dir, name, false).getObject()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads a key=value (properties) file in its line order; values are Strings. Throws if it is missing. */
    @SuppressWarnings("unchecked")
    public static Map ReadMap(String dir, String name) throws IOException {
        final Map m = new Map();
        m.Initialize();
        try (InputStream in = OpenInput(dir, name).getObject()) {
            new Properties() {
                @Override
                public synchronized Object put(Object key, Object value) {
                    return m.Put(key, value);
                }
            }.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Writes the whole map as key=value lines (UTF-8, properties escaping), in the map's order. */
    public static void WriteMap(String dir, String name, Map map) throws IOException {
        try (Writer w = new OutputStreamWriter(OpenOutput(dir, name, false).getObject(), StandardCharsets.UTF_8)) {
            for (int i = 0; i < map.getSize(); i++)
                w.write(escape(String.valueOf(map.GetKeyAt(i)), true) + "=" + escape(String.valueOf(map.GetValueAt(i)), false) + "\n");
        }
    }

    private static String escape(String s, boolean key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\f': sb.append("\\f"); break;
                case '\\': case '=': case ':': case '#': case '!': sb.append('\\').append(c); break;
                case ' ': sb.append(key || i == 0 ? "\\ " : " "); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Wraps an InputStream (e.g. a socket's). */
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    /** Wraps an OutputStream. */
    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] data, int offset, int length) throws IOException {
            getObject().write(data, offset, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
