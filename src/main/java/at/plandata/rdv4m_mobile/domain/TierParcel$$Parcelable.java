/*
 * Wraps a TierParcel so it can go into Android Parcels through the Parceler runtime, writing and
 * reading its fields in one fixed order. write and read share an IdentityCollection, so an
 * instance already seen in the same pass is written only as its integer key and read back as that
 * same object. Nullable Long and Integer fields carry a leading marker int: -1 for null, 1 for
 * present. The order of writes in write must match the order of reads in read exactly, or every
 * later field is misread.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TierParcel$$Parcelable implements Parcelable, ParcelWrapper<TierParcel> {

  /**
   * The wrapped instance, set in the constructor and returned by getParcel.
   */
  private TierParcel tierParcel$$0;

  public TierParcel$$Parcelable(TierParcel tierParcel$$2) {
    tierParcel$$0 = tierParcel$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    // Each top-level write gets a fresh IdentityCollection, so identity keys start anew for every
    // parcel.
    write(tierParcel$$0, parcel$$1, flags, new IdentityCollection());
  }

  /**
   * A known instance is written only as its existing key. Otherwise put assigns a new key, which
   * goes out before all fields so read can register the object under it.
   */
  public static void write(TierParcel tierParcel$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$1) {
    int identity$$0 = identityMap$$1.getKey(tierParcel$$1);
    if (identity$$0 != -1) {
      parcel$$2.writeInt(identity$$0);
    } else {
      parcel$$2.writeInt(identityMap$$1.put(tierParcel$$1));
      parcel$$2.writeString(tierParcel$$1.rasse);
      parcel$$2.writeString(tierParcel$$1.tieridentifikation);
      // Booleans are written as ints, 1 for true and 0 for false; read treats only 1 as true.
      parcel$$2.writeInt(tierParcel$$1.ebb ? 1 : 0);
      // Null marker pattern: ausgelagert = 5 writes 1 then 5, while null writes just -1 and no
      // long.
      if (tierParcel$$1.ausgelagert == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(1);
        parcel$$2.writeLong(tierParcel$$1.ausgelagert);
      }
      parcel$$2.writeString(tierParcel$$1.nutzart);
      if (tierParcel$$1.tsuid == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(1);
        parcel$$2.writeLong(tierParcel$$1.tsuid);
      }
      parcel$$2.writeString(tierParcel$$1.geschlecht);
      parcel$$2.writeString(tierParcel$$1.tiergruppe);
      parcel$$2.writeString(tierParcel$$1.lnr);
      // The Date is written with writeSerializable and read back with readSerializable and a cast.
      parcel$$2.writeSerializable(tierParcel$$1.geburtsdatum);
      parcel$$2.writeString(tierParcel$$1.hbNummer);
      if (tierParcel$$1.snr == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(1);
        parcel$$2.writeInt(tierParcel$$1.snr);
      }
      parcel$$2.writeString(tierParcel$$1.hornstatus);
      parcel$$2.writeString(tierParcel$$1.name);
      parcel$$2.writeInt(tierParcel$$1.isSelected ? 1 : 0);
    }
  }

  /**
   * The leading int is the identity key. A key that is already complete returns the stored
   * instance. A key that is reserved but not yet filled means a reference loop, and reading
   * throws.
   */
  public static TierParcel read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int id$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(id$$2)) {
      if (identityMap$$2.isReserved(id$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (TierParcel) identityMap$$2.get(id$$2);
    }
    // A slot is reserved and the empty object stored before any field is read, so references met
    // while reading can resolve to it. The object is stored again under the id read from the
    // parcel at the end.
    int moveTmp0$$5 = identityMap$$2.reserve();
    TierParcel tierParcel$$3 = new TierParcel();
    identityMap$$2.put(moveTmp0$$5, tierParcel$$3);
    tierParcel$$3.rasse = parcel$$4.readString();
    tierParcel$$3.tieridentifikation = parcel$$4.readString();
    tierParcel$$3.ebb = (parcel$$4.readInt() == 1);
    // Any negative marker means null, which matches the -1 that write emits.
    if (parcel$$4.readInt() < 0) {
      tierParcel$$3.ausgelagert = null;
    } else {
      tierParcel$$3.ausgelagert = parcel$$4.readLong();
    }
    tierParcel$$3.nutzart = parcel$$4.readString();
    if (parcel$$4.readInt() < 0) {
      tierParcel$$3.tsuid = null;
    } else {
      tierParcel$$3.tsuid = parcel$$4.readLong();
    }
    tierParcel$$3.geschlecht = parcel$$4.readString();
    tierParcel$$3.tiergruppe = parcel$$4.readString();
    tierParcel$$3.lnr = parcel$$4.readString();
    tierParcel$$3.geburtsdatum = (Date) parcel$$4.readSerializable();
    tierParcel$$3.hbNummer = parcel$$4.readString();
    if (parcel$$4.readInt() < 0) {
      tierParcel$$3.snr = null;
    } else {
      tierParcel$$3.snr = parcel$$4.readInt();
    }
    tierParcel$$3.hornstatus = parcel$$4.readString();
    tierParcel$$3.name = parcel$$4.readString();
    tierParcel$$3.isSelected = (parcel$$4.readInt() == 1);
    identityMap$$2.put(id$$2, tierParcel$$3);
    return tierParcel$$3;
  }

  @Override
  public TierParcel getParcel() {
    return tierParcel$$0;
  }

  public static final Parcelable.Creator<TierParcel$$Parcelable> CREATOR = new Parcelable.Creator<TierParcel$$Parcelable>() {
    @Override
    public TierParcel$$Parcelable createFromParcel(Parcel parcel$$6) {
      // Each top-level read also starts with a fresh IdentityCollection, mirroring writeToParcel.
      return new TierParcel$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    @Override
    public TierParcel$$Parcelable[] newArray(int size) {
      return new TierParcel$$Parcelable[size];
    }
  };
}
