/*
 * Writes a table with 28 slots, numbered 0 to 27, of which only some have adders here, and also
 * builds byte vectors and vectors of offsets. Each adder writes one slot, with 0 as its default,
 * or false for the boolean.
 */
package cydania;

public final class ObjectWriter extends FlatTable {
    public static void addByteField1(BufferBuilder b, byte i) {
        b.addByte(1, i, 0);
    }

    public static void addField3(BufferBuilder b, int i) {
        b.addStruct(3, i, 0);
    }

    public static int createByteVector(BufferBuilder b, byte[] data) {
        return b.createByteVector(data);
    }

    public static void addLongField8(BufferBuilder b, long j) {
        // Only the low 32 bits are kept, so 4294967297L is written as 1.
        b.addInt(8, (int) j, 0);
    }

    public static void addBooleanField21(BufferBuilder b, boolean i) {
        // Unlike the numeric adders, this one defaults to false.
        b.addBoolean(21, i, false);
    }

    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void addByteField9(BufferBuilder b, byte i) {
        b.addByte(9, i, 0);
    }

    public static void addField4(BufferBuilder b, int i) {
        b.addStruct(4, i, 0);
    }

    public static void addField5(BufferBuilder b, int i) {
        b.addInt(5, i, 0);
    }

    public static void addField6(BufferBuilder b, int i) {
        b.addStruct(6, i, 0);
    }

    public static void addField7(BufferBuilder b, int i) {
        b.addInt(7, i, 0);
    }

    public static void addField10(BufferBuilder b, int i) {
        b.addInt(10, i, 0);
    }

    public static void addField11(BufferBuilder b, int i) {
        b.addInt(11, i, 0);
    }

    public static void addShortField12(BufferBuilder b, int i) {
        // The int is narrowed to 16 bits, so 70000 is written as 4464; addShortField27 narrows the
        // same way.
        b.addShort(12, (short) i, 0);
    }

    public static void addField13(BufferBuilder b, int i) {
        b.addInt(13, i, 0);
    }

    public static void addField14(BufferBuilder b, int i) {
        b.addStruct(14, i, 0);
    }

    public static void addField18(BufferBuilder b, int i) {
        b.addOffset(18, i, 0);
    }

    public static void addField20(BufferBuilder b, int i) {
        b.addStruct(20, i, 0);
    }

    public static void addField22(BufferBuilder b, int i) {
        b.addInt(22, i, 0);
    }

    public static void addField23(BufferBuilder b, int i) {
        b.addOffset(23, i, 0);
    }

    public static void addField24(BufferBuilder b, int i) {
        b.addStruct(24, i, 0);
    }

    public static void addField25(BufferBuilder b, int i) {
        b.addStruct(25, i, 0);
    }

    public static void addField26(BufferBuilder b, int i) {
        b.addStruct(26, i, 0);
    }

    public static void addShortField27(BufferBuilder b, int i) {
        b.addShort(27, (short) i, 0);
    }

    public static void startTable(BufferBuilder b) {
        // 28 is the slot count; the highest slot with an adder is 27.
        b.startTable(28);
    }

    public static int createIntVector(BufferBuilder b, int[] data) {
        // Each entry is added as an offset, walking from the last element to the first, and the
        // int from endVector is returned.
        b.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            b.addOffset(data[i]);
        }
        return b.endVector();
    }
}
