// Stand-in for the StringFunctions library: Left, Right, 1-based Mid, padding and a text IIf, all
// safe past the end of the string.
package adr.stringfunctions;

public class stringfunctions {
	/** Left: the first n characters, or the whole string when shorter. */
	public String _left(String s, long n) {
		return s.substring(0, (int) Math.max(0, Math.min(n, s.length())));
	}
	/** Right: the last n characters, or the whole string when shorter. */
	public String _right(String s, long n) {
		return s.substring(s.length() - (int) Math.max(0, Math.min(n, s.length())));
	}
	/** Mid: len characters from the 1-based position start, clamped to the string. */
	public String _mid(String s, int start, int len) {
		int b = Math.max(0, Math.min(start - 1, s.length()));
		return s.substring(b, Math.max(b, Math.min(b + len, s.length())));
	}
	/** Pads s to width with the pad text, on the left (or on the right when right is true). */
	public String _pad(String s, String pad, int width, boolean right) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < width)
			if (right) sb.append(pad); else sb.insert(0, pad);
		return sb.toString();
	}
	/** IIf on a condition given as text: a when it is "true", else b. */
	public Object _iif(String cond, String a, String b) {
		return "true".equals(cond) ? a : b;
	}
}
