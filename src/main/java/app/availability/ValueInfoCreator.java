/*
 * Rebuilds a ValueInfo from a parcel, reading a name, an int version and a long version by field
 * id.
 */
package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class ValueInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String name = null;
        int version = 0;
        // Stays -1 when field 3 is absent, while version defaults to 0.
        long longVersion = -1;
        // Ids 1, 2 and 3 fill name, version and longVersion; other ids are skipped, so unknown
        // fields do not stop the read.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        longVersion = ParcelReader.readLong(parcel, header);
                    }
                } else {
                    version = ParcelReader.readInt(parcel, header);
                }
            } else {
                name = ParcelReader.readString(parcel, header);
            }
        }
        // Fails if reading did not end exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ValueInfo(name, version, longVersion);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ValueInfo[size];
    }
}
