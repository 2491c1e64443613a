package ads.identifier;

import android.os.Parcel;

public final class ParcelUtils
{
    private ParcelUtils() {
    }
    
    // A boolean travels through the binder as an int: 1 for true, 0 for false.
    public static boolean readBoolean(final Parcel parcel) {
        return parcel.readInt() != 0;
    }
    
    public static void writeBoolean(final Parcel parcel, final boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
