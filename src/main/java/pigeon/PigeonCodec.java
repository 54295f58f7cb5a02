/*
 * Serializes values into a tagged binary form and back. Each value is written as a type byte and
 * then its payload: strings and byte arrays carry a length prefix, and lists and maps carry a
 * count and then their elements, recursively. encodeMessage writes through a big-endian
 * DataOutputStream, and decodeMessage reads the same layout from the buffer's current position.
 * Reading needs the buffer's order to be big-endian, which is ByteBuffer's default.
 */
package pigeon;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import messaging.MessageCodec;

// Encodes the values that the pigeon channels carry, each behind a type byte: null, Boolean,
// Integer, Long, Double, String, byte[], List and Map.
public class PigeonCodec implements MessageCodec<Object> {
  /**
   * Writer and reader share these type bytes, so changing one makes previously encoded data decode
   * as a different type or fail.
   */
  private static final byte NULL = 0;
  private static final byte TRUE = 1;
  private static final byte FALSE = 2;
  private static final byte INT = 3;
  private static final byte LONG = 4;
  private static final byte DOUBLE = 5;
  private static final byte STRING = 6;
  private static final byte BYTES = 7;
  private static final byte LIST = 8;
  private static final byte MAP = 9;

  @Override
  public ByteBuffer encodeMessage(Object message) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      writeValue(new DataOutputStream(bytes), message);
    } catch (IOException exception) {
      // The in-memory stream does not throw IOException; the catch is needed only because
      // DataOutputStream's methods declare it.
      throw new UncheckedIOException(exception);
    }
    return ByteBuffer.wrap(bytes.toByteArray());
  }

  @Override
  public Object decodeMessage(ByteBuffer message) {
    // Reads exactly one value from the buffer's position and leaves any bytes after it unread.
    return readValue(message);
  }

  /**
   * Each Java type keeps its own tag, so an Integer comes back as an Integer and a Long as a Long.
   * For example, Integer 7 is written as the five bytes 03 00 00 00 07.
   */
  private static void writeValue(DataOutputStream out, Object value) throws IOException {
    if (value == null) {
      out.writeByte(NULL);
    } else if (value instanceof Boolean) {
      // A Boolean has no payload: the type byte alone carries its value.
      out.writeByte((Boolean) value ? TRUE : FALSE);
    } else if (value instanceof Integer) {
      out.writeByte(INT);
      out.writeInt((Integer) value);
    } else if (value instanceof Long) {
      out.writeByte(LONG);
      out.writeLong((Long) value);
    } else if (value instanceof Double) {
      out.writeByte(DOUBLE);
      out.writeDouble((Double) value);
    } else if (value instanceof String) {
      out.writeByte(STRING);
      // The length is counted in UTF-8 bytes, not in characters: "ü" is written with length 2.
      writeBytes(out, ((String) value).getBytes(UTF_8));
    } else if (value instanceof byte[]) {
      out.writeByte(BYTES);
      writeBytes(out, (byte[]) value);
    } else if (value instanceof List) {
      out.writeByte(LIST);
      // The count comes first so the reader knows how many elements to read; nested lists and maps
      // recurse through writeValue.
      out.writeInt(((List<?>) value).size());
      for (Object element : (List<?>) value) {
        writeValue(out, element);
      }
    } else if (value instanceof Map) {
      out.writeByte(MAP);
      out.writeInt(((Map<?, ?>) value).size());
      // Keys and values alternate, key first, in the map's iteration order; readValue rebuilds a
      // LinkedHashMap in that same order.
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        writeValue(out, entry.getKey());
        writeValue(out, entry.getValue());
      }
    } else {
      // Any other type, such as a WebView or a Character, is refused instead of being written.
      throw new IllegalArgumentException("Unsupported value: " + value);
    }
  }

  private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
    out.writeInt(bytes.length);
    out.write(bytes);
  }

  private static Object readValue(ByteBuffer buffer) {
    // The first byte selects the case, and each case consumes only its own payload, leaving the
    // position at the next value.
    byte type = buffer.get();
    switch (type) {
      case NULL:
        return null;
      case TRUE:
        return true;
      case FALSE:
        return false;
      case INT:
        // An INT decodes as an Integer, which is why the handlers widen identifiers through
        // longValue.
        return buffer.getInt();
      case LONG:
        return buffer.getLong();
      case DOUBLE:
        return buffer.getDouble();
      case STRING:
        return new String(readBytes(buffer), UTF_8);
      case BYTES:
        return readBytes(buffer);
      case LIST:
        int size = buffer.getInt();
        // The count comes from the data; a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        List<Object> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
          list.add(readValue(buffer));
        }
        return list;
      case MAP:
        int count = buffer.getInt();
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int index = 0; index < count; index++) {
          // Java evaluates arguments left to right, so the key is read before its value, matching
          // the order they were written.
          map.put(readValue(buffer), readValue(buffer));
        }
        return map;
      default:
        // An unknown type byte throws here, so decoding stops at data this codec did not write.
        throw new IllegalArgumentException("Unknown type byte: " + type);
    }
  }

  private static byte[] readBytes(ByteBuffer buffer) {
    // A length prefix and then that many bytes; a length larger than the bytes that remain makes
    // get throw BufferUnderflowException.
    byte[] bytes = new byte[buffer.getInt()];
    buffer.get(bytes);
    return bytes;
  }
}
