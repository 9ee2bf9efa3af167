/*
 * Reads the root table of a buffer: getRootAs locates it, and getView or newView reads its nested
 * view table.
 */
package cydania;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends FlatTable {
    public void init(int i, ByteBuffer byteBuffer) {
        bind(i, byteBuffer);
    }

    public RootTable reset(int i, ByteBuffer byteBuffer) {
        init(i, byteBuffer);
        return this;
    }

    public ViewTable getView(ViewTable viewTable) {
        int offset = fieldOffset(10);
        // A zero offset means the field is absent and gives null; otherwise indirect follows the
        // stored reference and the given holder is reused.
        return offset != 0 ? viewTable.reset(indirect(offset + this.bufferPosition), this.buffer) : null;
    }

    public static RootTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new RootTable());
    }

    public static RootTable getRootAs(ByteBuffer byteBuffer, RootTable rootTable) {
        // This sets the caller's buffer to little-endian. The int at its position is relative, so
        // a value of 12 at position 4 places the root at 16.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return rootTable.reset(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public ViewTable newView() {
        return getView(new ViewTable());
    }
}
