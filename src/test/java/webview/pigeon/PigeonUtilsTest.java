/*
 * Checks PigeonUtils' parcel writers, byte checks, proxy creation and resource package lookup,
 * plus Caller's status handling and client creation, under Robolectric. The write tests fill one
 * Parcel, rewind it and read it back in write order, so each read must match the layout exactly.
 * readSection is the shared step: it consumes a two-int header and returns the section's end
 * offset, which the asserts then compare with dataPosition after the payload is read.
 */
package webview.pigeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import clients.Client;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import listeners.ClientListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PigeonUtilsTest {
  // Reads a section header for id and its length slot; returns the position where the data ends.
  private static int readSection(Parcel parcel, int id) {
    // A header with a length slot has 0xffff in its upper 16 bits and the id below them, so id 7
    // must read back as 0xffff0007.
    assertEquals(id | 0xffff0000, parcel.readInt());
    int length = parcel.readInt();
    // The length counts only the bytes after the length int, so adding it to the current position
    // gives the section end.
    return parcel.dataPosition() + length;
  }

  @Test
  public void parcelWritersWriteHeaderLengthAndData() {
    Parcel parcel = Parcel.obtain();
    Bundle bundle = new Bundle();
    bundle.putString("key", "value");
    Binder binder = new Binder();
    PigeonUtils.writeString(parcel, 1, "text");
    PigeonUtils.writeStringArray(parcel, 2, new String[] {"a", "b"});
    PigeonUtils.writeStringList(parcel, 3, Arrays.asList("c"));
    PigeonUtils.writeByteArray(parcel, 4, new byte[] {7, 8});
    PigeonUtils.writeBundle(parcel, 5, bundle);
    PigeonUtils.writeBinder(parcel, 6, binder);
    PigeonUtils.writeParcelable(parcel, 7, new Point(3, 4), 0);
    // writeHeader packs the length into the upper half and the id into the lower half of a single
    // int, with no separate length slot: id 3 with length 8 reads back as 0x00080003.
    PigeonUtils.writeHeader(parcel, 3, 8);
    PigeonUtils.writeNullableParcelable(parcel, new Point(5, 6));
    PigeonUtils.writeNullableParcelable(parcel, null);
    // The size is recorded after the real data so the null writes below can be shown to add no
    // bytes, not even a header.
    int size = parcel.dataSize();
    // A null value writes nothing at all.
    PigeonUtils.writeString(parcel, 1, null);
    PigeonUtils.writeStringArray(parcel, 2, null);
    PigeonUtils.writeStringList(parcel, 3, null);
    PigeonUtils.writeByteArray(parcel, 4, null);
    PigeonUtils.writeBundle(parcel, 5, null);
    PigeonUtils.writeBinder(parcel, 6, null);
    PigeonUtils.writeParcelable(parcel, 7, null, 0);
    PigeonUtils.writeParcelableArray(parcel, 8, null, 0);
    PigeonUtils.writeParcelableList(parcel, 9, null);
    assertEquals(size, parcel.dataSize());

    // Rewinding only moves the read position, so the reads see the writes in their original order.
    parcel.setDataPosition(0);
    int end = readSection(parcel, 1);
    assertEquals("text", parcel.readString());
    assertEquals(end, parcel.dataPosition());
    end = readSection(parcel, 2);
    assertArrayEquals(new String[] {"a", "b"}, parcel.createStringArray());
    assertEquals(end, parcel.dataPosition());
    end = readSection(parcel, 3);
    assertEquals(Arrays.asList("c"), parcel.createStringArrayList());
    assertEquals(end, parcel.dataPosition());
    end = readSection(parcel, 4);
    assertArrayEquals(new byte[] {7, 8}, parcel.createByteArray());
    assertEquals(end, parcel.dataPosition());
    end = readSection(parcel, 5);
    assertEquals("value", parcel.readBundle().getString("key"));
    assertEquals(end, parcel.dataPosition());
    end = readSection(parcel, 6);
    assertSame(binder, parcel.readStrongBinder());
    assertEquals(end, parcel.dataPosition());
    end = readSection(parcel, 7);
    // The Point payload follows the header directly with no class name, so its CREATOR can read
    // it.
    assertEquals(new Point(3, 4), Point.CREATOR.createFromParcel(parcel));
    assertEquals(end, parcel.dataPosition());
    assertEquals(0x00080003, parcel.readInt());
    // writeNullableParcelable marks a present value with 1 before its fields, and the null write
    // afterwards leaves only a 0.
    assertEquals(1, parcel.readInt());
    assertEquals(new Point(5, 6), Point.CREATOR.createFromParcel(parcel));
    assertEquals(0, parcel.readInt());
    parcel.recycle();
  }

  @Test
  public void parcelableArrayAndListGiveEachElementItsLengthAndNullsZero() {
    Parcel parcel = Parcel.obtain();
    PigeonUtils.writeParcelableArray(parcel, 8, new Parcelable[] {new Point(1, 2), null}, 0);
    PigeonUtils.writeParcelableList(parcel, 9, Arrays.asList(null, new Point(3, 4)));

    parcel.setDataPosition(0);
    int end = readSection(parcel, 8);
    // An array section starts with its element count, and then each element gets its own byte
    // length: 8 for a Point's two ints.
    assertEquals(2, parcel.readInt());
    assertEquals(8, parcel.readInt());
    assertEquals(new Point(1, 2), Point.CREATOR.createFromParcel(parcel));
    // A null element is written as a length of 0 with no payload.
    assertEquals(0, parcel.readInt());
    assertEquals(end, parcel.dataPosition());
    end = readSection(parcel, 9);
    assertEquals(2, parcel.readInt());
    // List elements follow the same rule; here the null comes first.
    assertEquals(0, parcel.readInt());
    assertEquals(8, parcel.readInt());
    assertEquals(new Point(3, 4), Point.CREATOR.createFromParcel(parcel));
    assertEquals(end, parcel.dataPosition());
    // Nothing follows the last section, so no stray bytes were written.
    assertEquals(parcel.dataSize(), parcel.dataPosition());
    parcel.recycle();
  }

  @Test
  public void byteChecks() {
    byte[] a = {1, 2, 3, 4};
    byte[] b = {9, 2, 3, 5};
    // This compares 2 bytes from offset 1 in both arrays: {2,3} against {2,3}, which match.
    assertTrue(PigeonUtils.arrayRangeEquals(1, 1, 2, a, b));
    // Three bytes reach a[3]=4 against b[3]=5, so the comparison fails.
    assertFalse(PigeonUtils.arrayRangeEquals(1, 1, 3, a, b));
    // A zero count compares nothing and returns true.
    assertTrue(PigeonUtils.arrayRangeEquals(0, 0, 0, a, b));
    NullPointerException nullArray =
        assertThrows(NullPointerException.class, () -> PigeonUtils.arrayRangeEquals(0, 0, 1, a, null));
    // The exception message names the null argument as b.
    assertTrue(nullArray.getMessage().endsWith(": b"));

    assertTrue(PigeonUtils.isUtf8LeadByte((byte) 'A'));
    assertTrue(PigeonUtils.isUtf8LeadByte((byte) 0xC3));
    // 0x80 to 0xBF are UTF-8 continuation bytes (10xxxxxx), so neither end of that range counts as
    // a lead byte.
    assertFalse(PigeonUtils.isUtf8LeadByte((byte) 0x80));
    assertFalse(PigeonUtils.isUtf8LeadByte((byte) 0xBF));

    // Offset 4 plus 6 bytes ends exactly at size 10, which is allowed.
    PigeonUtils.checkBounds(10, 4, 6);
    ArrayIndexOutOfBoundsException tooLong =
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> PigeonUtils.checkBounds(10, 4, 7));
    assertEquals("size=10 offset=4 byteCount=7", tooLong.getMessage());
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> PigeonUtils.checkBounds(10, -1, 2));
    // An offset past the end fails even when there are zero bytes to read.
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> PigeonUtils.checkBounds(10, 11, 0));
    // Here offset + byteCount would overflow a long, and the check still rejects it.
    assertThrows(
        ArrayIndexOutOfBoundsException.class, () -> PigeonUtils.checkBounds(10, 4, Long.MAX_VALUE));
  }

  @Test
  public void createProxyRoutesCallsToTheHandler() throws Exception {
    // The handler receives every call made on the proxy, and returning the method name shows the
    // call passed through it, so call() yields "call".
    Callable<String> proxy = PigeonUtils.createProxy(Callable.class, (target, method, args) -> method.getName());
    assertEquals("call", proxy.call());
    // With no handler, no proxy is built and null comes back.
    assertNull(PigeonUtils.createProxy(Callable.class, null));
  }

  @Test
  public void handleStatusActsOnMinusTwoMinusOneAndOne() {
    Caller caller = new Caller();
    // Statuses 0 and 2 are included to show that they add no event; the recorded events line up in
    // loop order, with -2 giving TRUE, -1 giving FALSE and 1 giving "invoked".
    for (int status : new int[] {-2, -1, 1, 0, 2}) {
      caller.handleStatus(status);
    }
    assertEquals(Arrays.asList(Boolean.TRUE, Boolean.FALSE, "invoked"), caller.events);
  }

  @Test
  public void createClientHandsBothListenersToBuildClient() {
    Caller caller = new Caller();
    Context context = RuntimeEnvironment.getApplication();
    ClientListener connected = new ClientListener() {};
    ClientListener failed = new ClientListener() {};
    // While no client is set on caller, createClient throws UnsupportedOperationException.
    assertThrows(
        UnsupportedOperationException.class,
        () -> caller.createClient(context, null, null, null, connected, failed));

    caller.client = new Client() {};
    assertSame(caller.client, caller.createClient(context, null, null, null, connected, failed));
    // Both listeners are recorded in argument order, connected first and then failed.
    assertEquals(Arrays.asList(connected, failed), caller.events);
  }

  @Test
  public void getResourcePackageNameFallsBackToThePackageName() {
    Context context = RuntimeEnvironment.getApplication();
    // For the test application the result falls back to getPackageName().
    assertEquals(context.getPackageName(), PigeonUtils.getResourcePackageName(context));
  }
}
