/*
 * Wraps a Besamung for passing through an Android Parcel with Parceler's identity scheme.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and call the static write or
 * read. write emits an identity int and, the first time it sees an instance, every field in a
 * fixed order; read consumes exactly that order. The three Long fields carry an int presence
 * marker ahead of their value, the booleans travel as ints, and belegungsDatum goes as a
 * Serializable. Any field added to Besamung needs a matching step at the same position on both
 * sides.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Besamung$$Parcelable
    implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.Besamung>
{

  /**
   * The wrapped Besamung; getParcel returns this same reference.
   */
  private at.plandata.rdv4m_mobile.domain.Besamung besamung$$0;

  public Besamung$$Parcelable(at.plandata.rdv4m_mobile.domain.Besamung besamung$$2) {
    besamung$$0 = besamung$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    at.plandata.rdv4m_mobile.domain.Besamung$$Parcelable.write(besamung$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(at.plandata.rdv4m_mobile.domain.Besamung besamung$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // -1 means this instance is new in the current write pass; a known key is written alone, as a
    // back-reference.
    int identity$$0 = identityMap$$0.getKey(besamung$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put returns the new key for the instance, and read later uses that key to map it to the
      // rebuilt object.
      parcel$$1.writeInt(identityMap$$0.put(besamung$$1));
      parcel$$1.writeString(besamung$$1.anstaltRdvNummer);
      parcel$$1.writeString(besamung$$1.kuhLnr);
      // A null Long is written as just -1; otherwise 1 is written, followed by the value, so
      // besamungId 42 writes 1 and then 42.
      if (besamung$$1.besamungId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(besamung$$1.besamungId);
      }
      parcel$$1.writeString(besamung$$1.spermaCode);
      // Booleans are written as 1 or 0 and read back as true only for 1.
      parcel$$1.writeInt(besamung$$1.update ? 1 : 0);
      parcel$$1.writeString(besamung$$1.stierRasse);
      parcel$$1.writeString(besamung$$1.belegungsArt);
      parcel$$1.writeString(besamung$$1.message);
      parcel$$1.writeString(besamung$$1.stierLnr);
      parcel$$1.writeString(besamung$$1.besamerNummer);
      parcel$$1.writeInt(besamung$$1.valid ? 1 : 0);
      parcel$$1.writeString(besamung$$1.vaterHBNummer);
      if (besamung$$1.stierTsuid == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(besamung$$1.stierTsuid);
      }
      parcel$$1.writeString(besamung$$1.lfbis);
      parcel$$1.writeString(besamung$$1.chargenNummer);
      if (besamung$$1.kuhTsuid == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(besamung$$1.kuhTsuid);
      }
      parcel$$1.writeString(besamung$$1.stierName);
      // The Date goes through Java serialization, and read casts it back to java.util.Date.
      parcel$$1.writeSerializable(besamung$$1.belegungsDatum);
      parcel$$1.writeString(besamung$$1.reihenfolge);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public at.plandata.rdv4m_mobile.domain.Besamung getParcel() {
    return besamung$$0;
  }

  public static final Parcelable.Creator<Besamung$$Parcelable> CREATOR = new Creator<Besamung$$Parcelable>() {
    @Override
    public Besamung$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Besamung$$Parcelable(at.plandata.rdv4m_mobile.domain.Besamung$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Besamung$$Parcelable[] newArray(int size) {
      return new Besamung$$Parcelable[size];
    }
  };

  public static at.plandata.rdv4m_mobile.domain.Besamung read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A key already in the map means the object was rebuilt earlier in this pass and is shared. If
    // its slot is still reserved, the object is still being built and reading stops with an
    // exception.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (at.plandata.rdv4m_mobile.domain.Besamung) identityMap$$1.get(identity$$1);
    }
    // The empty instance is registered under a reserved key before its fields are read, and under
    // the parcel's identity once it is complete.
    int key$$1 = identityMap$$1.reserve();
    at.plandata.rdv4m_mobile.domain.Besamung besamung$$3 = new at.plandata.rdv4m_mobile.domain.Besamung();
    identityMap$$1.put(key$$1, besamung$$3);
    besamung$$3.anstaltRdvNummer = parcel$$3.readString();
    besamung$$3.kuhLnr = parcel$$3.readString();
    // Any negative marker means null, and no long follows it; a marker of 1 means the next value
    // is the long.
    if (parcel$$3.readInt() < 0) {
      besamung$$3.besamungId = null;
    } else {
      besamung$$3.besamungId = parcel$$3.readLong();
    }
    besamung$$3.spermaCode = parcel$$3.readString();
    besamung$$3.update = parcel$$3.readInt() == 1;
    besamung$$3.stierRasse = parcel$$3.readString();
    besamung$$3.belegungsArt = parcel$$3.readString();
    besamung$$3.message = parcel$$3.readString();
    besamung$$3.stierLnr = parcel$$3.readString();
    besamung$$3.besamerNummer = parcel$$3.readString();
    besamung$$3.valid = parcel$$3.readInt() == 1;
    besamung$$3.vaterHBNummer = parcel$$3.readString();
    if (parcel$$3.readInt() < 0) {
      besamung$$3.stierTsuid = null;
    } else {
      besamung$$3.stierTsuid = parcel$$3.readLong();
    }
    besamung$$3.lfbis = parcel$$3.readString();
    besamung$$3.chargenNummer = parcel$$3.readString();
    if (parcel$$3.readInt() < 0) {
      besamung$$3.kuhTsuid = null;
    } else {
      besamung$$3.kuhTsuid = parcel$$3.readLong();
    }
    besamung$$3.stierName = parcel$$3.readString();
    besamung$$3.belegungsDatum = (java.util.Date) parcel$$3.readSerializable();
    besamung$$3.reihenfolge = parcel$$3.readString();
    identityMap$$1.put(identity$$1, besamung$$3);
    return besamung$$3;
  }

}
