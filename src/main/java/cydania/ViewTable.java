/*
 * Read view over one table in a shared ByteBuffer, bound through init or reset. Each getter asks
 * fieldOffset for its slot, where 0 means the field is absent. It then reads a string, a byte, a
 * flag or a nested table at that offset plus bufferPosition.
 */
package cydania;

import java.nio.ByteBuffer;

public final class ViewTable extends FlatTable {
    public void init(int i, ByteBuffer byteBuffer) {
        bind(i, byteBuffer);
    }

    public ViewTable reset(int i, ByteBuffer byteBuffer) {
        init(i, byteBuffer);
        return this;
    }

    public ItemTable getOriginTable(ItemTable itemTable) {
        int offset = fieldOffset(16);
        // The caller's holder is rebound and returned so it can be reused; newOriginTable
        // allocates a fresh holder instead.
        return offset != 0 ? itemTable.wrap(indirect(offset + this.bufferPosition), this.buffer) : null;
    }

    public String getSource() {
        int offset = fieldOffset(8);
        return offset != 0 ? readString(offset + this.bufferPosition) : null;
    }

    public StringTable getBounds(StringTable stringTable) {
        int offset = fieldOffset(10);
        return offset != 0 ? stringTable.wrap(indirect(offset + this.bufferPosition), this.buffer) : null;
    }

    public boolean isEnabled() {
        int offset = fieldOffset(14);
        // An absent field reads as false; a present one is true for any nonzero byte.
        return (offset == 0 || this.buffer.get(offset + this.bufferPosition) == 0) ? false : true;
    }

    public ItemTable newOriginTable() {
        return getOriginTable(new ItemTable());
    }

    public StringTable newBounds() {
        return getBounds(new StringTable());
    }

    public byte getOpacity() {
        int offset = fieldOffset(26);
        // An absent opacity reads as 0, the same as a stored 0.
        if (offset != 0) {
            return this.buffer.get(offset + this.bufferPosition);
        }
        return (byte) 0;
    }

    public boolean isVisible() {
        int offset = fieldOffset(24);
        return (offset == 0 || this.buffer.get(offset + this.bufferPosition) == 0) ? false : true;
    }

    public String getLabel() {
        int offset = fieldOffset(4);
        return offset != 0 ? readString(offset + this.bufferPosition) : null;
    }
}
