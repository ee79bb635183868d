// Stand-in for the B4A RandomAccessFile library's serializer (anywheresoftware.b4a.randomaccessfile.B4XSerializator).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This stand-in's own format (not the library's): one tag byte per value, big-endian as DataOutputStream writes,
 * 0 null, 1 String (int byte count + UTF-8), 2 Integer (int), 3 Long (long), 4 Double (double), 5 Boolean (byte),
 * 6 List (int count + values), 7 Map (int count + key, value pairs). B4A List/Map wrappers are written as what they wrap.
 * Bytes that do not start with a known tag (e.g. plain JSON text) are refused with an IOException.
 */
public class B4XSerializator {

	public byte[] ConvertObjectToBytes(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		write(new DataOutputStream(bytes), o);
		return bytes.toByteArray();
	}

	public Object ConvertBytesToObject(byte[] data) throws IOException {
		return read(new DataInputStream(new ByteArrayInputStream(data)));
	}

	private static void write(DataOutputStream out, Object o) throws IOException {
		if (o instanceof anywheresoftware.b4a.AbsObjectWrapper)
			o = ((anywheresoftware.b4a.AbsObjectWrapper) o).getObject();
		if (o == null) {
			out.writeByte(0);
		} else if (o instanceof String) {
			byte[] b = ((String) o).getBytes(StandardCharsets.UTF_8);
			out.writeByte(1);
			out.writeInt(b.length);
			out.write(b);
		} else if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
			out.writeByte(2);
			out.writeInt(((Number) o).intValue());
		} else if (o instanceof Long) {
			out.writeByte(3);
			out.writeLong((Long) o);
		} else if (o instanceof Number) {
			out.writeByte(4);
			out.writeDouble(((Number) o).doubleValue());
		} else if (o instanceof Boolean) {
			out.writeByte(5);
			out.writeBoolean((Boolean) o);
		} else if (o instanceof java.util.List) {
			java.util.List<?> l = (java.util.List<?>) o;
			out.writeByte(6);
			out.writeInt(l.size());
			for (Object v : l)
				write(out, v);
		} else if (o instanceof java.util.Map) {
			java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
			out.writeByte(7);
			out.writeInt(m.size());
			for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
				write(out, e.getKey());
				write(out, e.getValue());
			}
		} else {
			throw new IOException("Type not supported: " + o.getClass().getName());
		}
	}

	private static Object read(DataInputStream in) throws IOException {
		int tag = in.readByte();
		switch (tag) {
			case 0: return null;
			case 1: {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				return new String(b, StandardCharsets.UTF_8);
			}
			case 2: return in.readInt();
			case 3: return in.readLong();
			case 4: return in.readDouble();
			case 5: return in.readBoolean();
			case 6: {
				int n = in.readInt();
				ArrayList<Object> l = new ArrayList<>();
				for (int i = 0; i < n; i++)
					l.add(read(in));
				return l;
			}
			case 7: {
				int n = in.readInt();
				LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
				for (int i = 0; i < n; i++)
					m.put(read(in), read(in));
				return m;
			}
			default: throw new IOException("Not serialized data (tag " + tag + ")");
		}
	}
}
