// Stand-in for the B4A StringUtils library object (anywheresoftware.b4a.objects.StringUtils).
package anywheresoftware.b4a.objects;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
    /** Form-encodes the text in the given charset (space becomes "+"). */
    public String EncodeUrl(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }
}
