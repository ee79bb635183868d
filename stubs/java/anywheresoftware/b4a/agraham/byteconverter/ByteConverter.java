// Stand-in for the ByteConverter library: text to bytes and back in a named charset.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
	public byte[] StringToBytes(String s, String charset) throws UnsupportedEncodingException {
		return s.getBytes(charset);
	}
	public String StringFromBytes(byte[] b, String charset) throws UnsupportedEncodingException {
		return new String(b, charset);
	}
}
