/*
 * Decodes fields from a Parcel written in the safe-parcel layout, and every method moves the
 * parcel's read position, so calls must follow the written order. A caller reads the object header
 * to learn where the object ends. It then loops: read a field header, pick a typed reader or
 * skipField by its field id, and finally confirm with ensureAtEnd that it stopped exactly at that
 * end.
 */
package parceling;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

// Reads the safe-parcel layout: an object header (field id 0x4F45 and the object's size), then fields, each with a
// header whose low 16 bits are the field id and whose high 16 bits hold the size (0xFFFF: the size follows as an int).
public final class ParcelReader {
    private static final int OBJECT_HEADER = 0x4F45;

    private ParcelReader() {
    }

    public static int readFieldHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int readSize(Parcel parcel, int header) {
        // Only a header whose high 16 bits are all ones carries its size in a following int; e.g.
        // 0x00040002 is field 2 of size 4, while 0xFFFF0002 makes the next int the size.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    private static void checkSize(Parcel parcel, int header, int required) {
        int size = readSize(parcel, header);
        if (size != required) {
            throw new BadParcelableException("Expected size " + required + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    // Returns the parcel position where the object ends.
    public static int readObjectHeader(Parcel parcel) {
        int header = readFieldHeader(parcel);
        int size = readSize(parcel, header);
        // The size counts from after the header and any extra size int, so the start is taken only
        // once both are read.
        int start = parcel.dataPosition();
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a negative size or a sum past Integer.MAX_VALUE, e.g. start 100 with
        // size 0x7FFFFFF0.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumping to position + size, rather than trusting how much readString consumed, leaves
        // the parcel at the next field header.
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
