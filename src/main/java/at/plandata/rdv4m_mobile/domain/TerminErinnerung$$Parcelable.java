/*
 * Writes a TerminErinnerung into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that a reminder reached twice is written once and referenced by key
 * afterwards. The field order is datum, anzahl, kategorie, and read must consume them in exactly
 * that order. writeToParcel and CREATOR each start with a fresh identity map.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TerminErinnerung$$Parcelable implements Parcelable, ParcelWrapper<TerminErinnerung> {

  private TerminErinnerung terminErinnerung;

  public TerminErinnerung$$Parcelable(TerminErinnerung terminErinnerung) {
    this.terminErinnerung = terminErinnerung;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(terminErinnerung, parcel, flags, new IdentityCollection());
  }

  public static void write(TerminErinnerung erinnerung, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(erinnerung);
    // A known key means this reminder is already in the parcel, so only the key is written.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(erinnerung));
      parcel.writeSerializable(erinnerung.datum);
      // The nullable count uses a marker: -1 for null, or 1 followed by the int. For example, a
      // count of 3 is written as 1 then 3, and a null count as -1 alone.
      if (erinnerung.anzahl == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(erinnerung.anzahl);
      }
      parcel.writeString(erinnerung.kategorie);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static TerminErinnerung read(Parcel parcel, IdentityCollection identityMap) {
    int id = parcel.readInt();
    if (identityMap.containsKey(id)) {
      if (identityMap.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (TerminErinnerung) identityMap.get(id);
    }
    // The id is reserved and bound to the empty reminder before its fields are read, matching the
    // loop check above.
    int reservedId = identityMap.reserve();
    TerminErinnerung erinnerung;
    erinnerung = new TerminErinnerung();
    identityMap.put(reservedId, erinnerung);
    erinnerung.datum = (Date) parcel.readSerializable();
    // The marker is read first; only a non-negative marker makes the count int be read, mirroring
    // write.
    erinnerung.anzahl = parcel.readInt() < 0
        ? null
        : parcel.readInt();
    erinnerung.kategorie = parcel.readString();
    // Re-binds the finished reminder under the parcel's key for later back-references.
    identityMap.put(id, erinnerung);
    return erinnerung;
  }

  public static final Parcelable.Creator<TerminErinnerung$$Parcelable> CREATOR = new Parcelable.Creator<TerminErinnerung$$Parcelable>() {
    @Override
    public TerminErinnerung$$Parcelable createFromParcel(Parcel parcel) {
      return new TerminErinnerung$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TerminErinnerung$$Parcelable[] newArray(int size) {
      return new TerminErinnerung$$Parcelable[size];
    }
  };

  @Override
  public TerminErinnerung getParcel() {
    return terminErinnerung;
  }

}
