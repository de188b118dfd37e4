/*
 * Parcelable creator that rebuilds a FastJsonResponse.Field from a parcel in the tagged-field
 * layout read through ParcelReader. readHeader gives the position where the object's data ends.
 * The loop then reads one field header at a time and dispatches on its field id until that
 * position is reached. Each known id fills one local variable, and unknown ids are skipped. After
 * finishHeader, the collected values go to the Field constructor.
 */
package ai.dordevik.anurasdk.output.parcel;

import ai.dordevik.anurasdk.output.callbacks2.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is used as the end position: the loop stops once dataPosition reaches
        // it.
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        // Any field id that never appears keeps its default here: null, 0 or false.
        String outputFieldName = null;
        int versionCode = 0;
        int typeIn = 0;
        boolean typeInArray = false;
        int typeOut = 0;
        boolean typeOutArray = false;
        int safeParcelableFieldId = 0;
        String concreteTypeName = null;
        zaa converter = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id. For example, header
            // 0x00040003 gives id 3, which fills typeInArray. If an id appears twice, the later
            // value overwrites the earlier one.
            switch ((char) header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    typeIn = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    typeInArray = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    typeOut = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    typeOutArray = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    outputFieldName = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    safeParcelableFieldId = ParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    concreteTypeName = ParcelReader.readString(parcel, header);
                    break;
                case 9:
                    converter = (zaa) ParcelReader.readParcelable(parcel, header, zaa.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so that reading carries on with the next field.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        // Argument order must match the constructor exactly, because several neighbouring
        // parameters share the same type.
        return new FastJsonResponse.Field<>(versionCode, typeIn, typeInArray, typeOut, typeOutArray, outputFieldName, safeParcelableFieldId, concreteTypeName, converter);
    }

    @Override
    public final Object[] newArray(int size) {
        // The new array has the given size, and every slot is null.
        return new FastJsonResponse.Field[size];
    }
}
