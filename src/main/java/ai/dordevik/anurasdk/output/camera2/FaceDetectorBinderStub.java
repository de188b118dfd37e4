/*
 * Binder stub registered under the face-detector descriptor passed to BinderStub. onTransact sends
 * transaction codes 1 and 2 to initialize and release, and code 3 to detectFaces after reading a
 * detector binder and optional zzsp parameters from the request. It writes the list of faces it
 * gets back to the reply, and returns false for any other code so the transaction counts as
 * unhandled.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.facedetection.FaceDetectorApi;
import ai.dordevik.anurasdk.output.facedetection.FaceDetectorHelper;
import ai.dordevik.anurasdk.output.text.StringHelper;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzsp;

import java.util.ArrayList;

public abstract class FaceDetectorBinderStub extends BinderStub implements FaceDetectorContract {
    public FaceDetectorBinderStub() {
        super("com.google.mlkit.vision.face.aidls.IFaceDetector");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                this.initialize();
                reply.writeNoException();
                return true;
            case 2:
                this.release();
                reply.writeNoException();
                return true;
            case 3:
                FaceDetectorApi detector = FaceDetectorHelper.asInterface(data.readStrongBinder());
                Parcelable.Creator<zzsp> creator = zzsp.CREATOR;
                // A leading int of zero means the parameters were written as null, so no object is
                // read and detectFaces gets null.
                zzsp params = (data.readInt() != 0) ? creator.createFromParcel(data) : null;
                int unread = data.dataAvail();
                // Leftover bytes make the call fail with BadParcelableException before detectFaces
                // runs, so the detector is never called on input that was only partly read.
                if (unread > 0) {
                    throw new BadParcelableException(StringHelper.concat("Parcel data not fully consumed, unread size: ", unread));
                } else {
                    ArrayList faces = this.detectFaces(detector, params);
                    // The no-exception status goes before the payload because the reading side
                    // checks for an exception before it reads the list.
                    reply.writeNoException();
                    reply.writeTypedList(faces);
                    return true;
                }
            default:
                return false;
        }
    }
}
