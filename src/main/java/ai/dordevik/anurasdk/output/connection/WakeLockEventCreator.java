/*
 * Rebuilds WakeLockEvent objects from a Parcel in which each field carries its own header.
 * createFromParcel reads a leading header to learn where the object ends, then loops over field
 * headers, switching on the id in each and storing the value in a local. Unknown ids go to
 * ParcelReader.skipField, so extra fields do not stop the parse. Fields missing from the parcel
 * keep a default of zero, false or null. After the loop, the end offset goes to
 * ParcelReader.ensureAtEnd, and the fifteen values go to the WakeLockEvent constructor.
 */
package ai.dordevik.anurasdk.output.connection;

import android.os.Parcel;
import android.os.Parcelable;

import ai.dordevik.anurasdk.output.callbacks2.ParcelReader;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Typed as WakeLockEvent[] so callers can cast the result to that array type.
        return new WakeLockEvent[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is compared with dataPosition, so it is an absolute offset in the parcel, not a
        // length.
        int end = ParcelReader.readHeader(parcel);
        int field1 = 0;
        int field11 = 0;
        int field5 = 0;
        int field14 = 0;
        boolean field18 = false;
        String field4 = null;
        ArrayList<String> field6 = null;
        String field12 = null;
        String field10 = null;
        String field13 = null;
        String field17 = null;
        long field2 = 0L;
        long field8 = 0L;
        long field16 = 0L;
        float field15 = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    field1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    field4 = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    field5 = ParcelReader.readInt(parcel, header);
                    break;
                case 6: {
                    // size is the byte length of the list data given by the header; when it is
                    // zero the list stays null and nothing more is read.
                    int size = ParcelReader.readSize(parcel, header);
                    int start = parcel.dataPosition();
                    if (size == 0) {
                        field6 = null;
                        break;
                    }
                    field6 = parcel.createStringArrayList();
                    // Jumping to start + size puts the position after the list's bytes, so the
                    // loop reads the next header at the right place.
                    parcel.setDataPosition(start + size);
                    break;
                }
                case 8:
                    field8 = ParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    field10 = ParcelReader.readString(parcel, header);
                    break;
                case 11:
                    field11 = ParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    field12 = ParcelReader.readString(parcel, header);
                    break;
                case 13:
                    field13 = ParcelReader.readString(parcel, header);
                    break;
                case 14:
                    field14 = ParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    field15 = ParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    field16 = ParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    field17 = ParcelReader.readString(parcel, header);
                    break;
                case 18:
                    field18 = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the constructor's order, not the field ids: field 11 comes third and
        // field 10 tenth.
        return new WakeLockEvent(field1, field2, field11, field4, field5, field6, field12, field8, field14, field10, field13, field15, field16, field17, field18);
    }
}
