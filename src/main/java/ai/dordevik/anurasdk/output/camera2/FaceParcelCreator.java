/*
 * Parcelable.Creator shared by five parcel types, chosen by kind: 0 builds zzsp, 1 zzsr, 2 zzst, 3
 * zzsv and any other value zztc, and newArray uses the same mapping. Each case reads an object
 * header that gives the end position, then loops over tagged fields until it reaches that
 * position. Known field ids are read through ParcelReader and unknown ids are skipped. Fields
 * missing from the parcel keep their defaults of zero, false or null, and ensureAtEnd compares the
 * final position with the header's end before the object is built.
 */
package ai.dordevik.anurasdk.output.camera2;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import ai.dordevik.anurasdk.output.callbacks2.ParcelReader;

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzsp;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzsr;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzst;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzsv;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zztc;

import java.util.ArrayList;

public final class FaceParcelCreator implements Parcelable.Creator {
    /**
     * Selects which type both methods create; set once in the constructor.
     */
    public final int kind;

    public FaceParcelCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 2: {
                // readObjectHeader returns the absolute position where this object's fields stop.
                // The loop compares dataPosition against it, so nested lists and parcelables read
                // inside the loop move the same cursor forward.
                int end = ParcelReader.readObjectHeader(parcel);
                float field6 = 0.0f;
                boolean field5 = false;
                int field4 = 0;
                int field3 = 0;
                int field2 = 0;
                int field1 = 0;
                // Field order in the parcel does not matter, and a repeated id overwrites the
                // earlier value. For example, a header whose low 16 bits are 3 is stored in
                // field3, while id 7 in this type goes to skipField.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field id;
                    // ParcelReader still receives the full header.
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readFloat(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Checked once after the loop, against the end taken from the header, before the
                // constructor runs.
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor arguments follow ids 1 to 6 in order.
                return new zzst(field1, field2, field3, field4, field5, field6);
            }
            // Kind 1 reads an int at id 1 and a PointF list at id 2. The list stays null when id 2
            // is absent, and the constructor takes the list first.
            case 1: {
                int end = ParcelReader.readObjectHeader(parcel);
                int field1 = 0;
                ArrayList points = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // These nested ifs test ids 1 and 2 just as a switch would; any other id is
                    // skipped.
                    if (c != 1) {
                        if (c != 2) {
                            ParcelReader.skipField(parcel, header);
                        } else {
                            points = ParcelReader.readTypedList(parcel, header, PointF.CREATOR);
                        }
                    } else {
                        field1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzsr(points, field1);
            }
            // Kind 3 reads an int at id 1, a Rect at id 2, floats at ids 3 to 9, a zztc list at id
            // 10 and a zzsr list at id 11.
            case 3: {
                int end = ParcelReader.readObjectHeader(parcel);
                Rect rect = null;
                ArrayList field10 = null;
                ArrayList field11 = null;
                float field3 = 0.0f;
                float field4 = 0.0f;
                float field5 = 0.0f;
                float field6 = 0.0f;
                float field7 = 0.0f;
                float field8 = 0.0f;
                float field9 = 0.0f;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            rect = (Rect) ParcelReader.readParcelable(parcel, header, Rect.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readFloat(parcel, header);
                            break;
                        // '\b', '\t' and '\n' are the char literals for ids 8, 9 and 10.
                        case '\b':
                            field8 = ParcelReader.readFloat(parcel, header);
                            break;
                        case '\t':
                            field9 = ParcelReader.readFloat(parcel, header);
                            break;
                        case '\n':
                            // Each list is read with its element type's CREATOR, so every zztc or
                            // zzsr inside is decoded by that creator.
                            field10 = ParcelReader.readTypedList(parcel, header, zztc.CREATOR);
                            break;
                        case 11:
                            field11 = ParcelReader.readTypedList(parcel, header, zzsr.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The Rect and both lists stay null if their ids never appear.
                return new zzsv(field1, rect, field3, field4, field5, field6, field7, field8, field9, field10, field11);
            }
            // Kind 0 reads four ints at ids 1 to 4 and a long at id 5, the only long field among
            // the five kinds.
            case 0: {
                int end = ParcelReader.readObjectHeader(parcel);
                int field1 = 0;
                long field5 = 0;
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c != 5) {
                                        ParcelReader.skipField(parcel, header);
                                    } else {
                                        field5 = ParcelReader.readLong(parcel, header);
                                    }
                                } else {
                                    field4 = ParcelReader.readInt(parcel, header);
                                }
                            } else {
                                field3 = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            field2 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        field1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzsp(field1, field2, field3, field4, field5);
            }
            // Any kind other than 0 to 3, including a negative one, builds a zztc from an int at
            // id 1 and a PointF at id 2, so no kind value fails to match.
            default: {
                int end = ParcelReader.readObjectHeader(parcel);
                PointF pointF = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelReader.skipField(parcel, header);
                        } else {
                            pointF = (PointF) ParcelReader.readParcelable(parcel, header, PointF.CREATOR);
                        }
                    } else {
                        field1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zztc(field1, pointF);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new zzsp[i];
            case 1:
                return new zzsr[i];
            case 2:
                return new zzst[i];
            case 3:
                return new zzsv[i];
            default:
                return new zztc[i];
        }
    }
}
