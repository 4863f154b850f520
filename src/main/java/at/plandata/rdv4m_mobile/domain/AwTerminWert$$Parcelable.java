/*
 * Wraps an AwTerminWert so Android can pass it in a Parcel, using Parceler's identity-tracking
 * scheme. writeToParcel starts a fresh IdentityCollection and calls the static write, which emits
 * an identity int and then, for an instance not yet seen in that pass, its four fields. CREATOR
 * calls read with a fresh collection; read follows the same order and either rebuilds the object
 * or returns one it has already read. write and read must keep exactly the same field order.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AwTerminWert$$Parcelable
    implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.AwTerminWert>
{

  /**
   * The wrapped instance; getParcel hands back this same reference.
   */
  private at.plandata.rdv4m_mobile.domain.AwTerminWert awTerminWert$$0;

  public AwTerminWert$$Parcelable(at.plandata.rdv4m_mobile.domain.AwTerminWert awTerminWert$$2) {
    awTerminWert$$0 = awTerminWert$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    at.plandata.rdv4m_mobile.domain.AwTerminWert$$Parcelable.write(awTerminWert$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(at.plandata.rdv4m_mobile.domain.AwTerminWert awTerminWert$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // getKey yields -1 for an instance not yet written in this pass; for a known instance only its
    // key is written, as a back-reference.
    int identity$$0 = identityMap$$0.getKey(awTerminWert$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the instance and returns its new key, which is written before the fields so
      // read can map that key to the rebuilt object.
      parcel$$1.writeInt(identityMap$$0.put(awTerminWert$$1));
      parcel$$1.writeString(awTerminWert$$1.code);
      parcel$$1.writeString(awTerminWert$$1.bezeichnung);
      parcel$$1.writeString(awTerminWert$$1.typ);
      // The boolean travels as int 1 or 0, and read treats only 1 as true.
      parcel$$1.writeInt(awTerminWert$$1.notizRequired ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public at.plandata.rdv4m_mobile.domain.AwTerminWert getParcel() {
    return awTerminWert$$0;
  }

  public static final Parcelable.Creator<AwTerminWert$$Parcelable> CREATOR = new Creator<AwTerminWert$$Parcelable>() {
    @Override
    public AwTerminWert$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new AwTerminWert$$Parcelable(at.plandata.rdv4m_mobile.domain.AwTerminWert$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public AwTerminWert$$Parcelable[] newArray(int size) {
      return new AwTerminWert$$Parcelable[size];
    }
  };

  public static at.plandata.rdv4m_mobile.domain.AwTerminWert read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known identity means the object was already rebuilt in this pass, so the shared instance
    // is returned; if the entry is still reserved, the object is still being built and reading
    // ends with an exception.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (at.plandata.rdv4m_mobile.domain.AwTerminWert) identityMap$$1.get(identity$$1);
    }
    // The new instance is stored under a reserved key before its fields are read, and under the
    // parcel's identity once it is complete.
    int key$$1 = identityMap$$1.reserve();
    at.plandata.rdv4m_mobile.domain.AwTerminWert awTerminWert$$3 = new at.plandata.rdv4m_mobile.domain.AwTerminWert();
    identityMap$$1.put(key$$1, awTerminWert$$3);
    awTerminWert$$3.code = parcel$$3.readString();
    awTerminWert$$3.bezeichnung = parcel$$3.readString();
    awTerminWert$$3.typ = parcel$$3.readString();
    awTerminWert$$3.notizRequired = parcel$$3.readInt() == 1;
    identityMap$$1.put(identity$$1, awTerminWert$$3);
    return awTerminWert$$3;
  }

}
