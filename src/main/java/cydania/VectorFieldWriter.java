/*
 * Writes a seven-slot table mixing byte, float, struct and offset fields. It also builds float and
 * int vectors, each filled from the last element to the first before endVector's int is returned.
 */
package cydania;

public final class VectorFieldWriter extends FlatTable {
    public static void addByteField0(BufferBuilder b, byte i) {
        b.addByte(0, i, 0);
    }

    public static void addFloatField3(BufferBuilder b, float i) {
        // The float's default is given as the double 0.0.
        b.addFloat(3, i, 0.0d);
    }

    public static int createFloatVector(BufferBuilder b, float[] data) {
        b.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            b.addFloat(data[i]);
        }
        return b.endVector();
    }

    public static void addField1(BufferBuilder b, int i) {
        b.addStruct(1, i, 0);
    }

    public static void addField2(BufferBuilder b, int i) {
        b.addStruct(2, i, 0);
    }

    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void addByteField6(BufferBuilder b, byte i) {
        b.addByte(6, i, 0);
    }

    public static void startTable(BufferBuilder b) {
        b.startTable(7);
    }

    public static void addField4(BufferBuilder b, int i) {
        b.addOffset(4, i, 0);
    }

    public static int createIntVector(BufferBuilder b, int[] data) {
        b.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            b.addInt(data[i]);
        }
        return b.endVector();
    }

    public static void addStructField4(BufferBuilder b, int i) {
        // Begins a vector, not a field, with i in the element-count position that createIntVector
        // fills with data.length.
        b.startVector(4, i, 4);
    }

    public static void addField5(BufferBuilder b, int i) {
        b.addOffset(5, i, 0);
    }
}
