/*
 * Copies a HitMeldungLOMBestellung into an Android Parcel and rebuilds it from one. The parcel
 * holds a key from the shared IdentityCollection, then the fields in a fixed order, then the
 * inherited lfbis, selectedBnr15 and force, and last the nested login via HitLogin$$Parcelable.
 * write and read must keep that order in step, because the parcel stores only values and no field
 * names.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HitMeldungLOMBestellung$$Parcelable
    implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung>
{

  /**
   * The wrapped instance, returned by getParcel and written by writeToParcel.
   */
  private at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung hitMeldungLOMBestellung$$0;

  public HitMeldungLOMBestellung$$Parcelable(
    at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung hitMeldungLOMBestellung$$1)
  {
    hitMeldungLOMBestellung$$0 = hitMeldungLOMBestellung$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(hitMeldungLOMBestellung$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If the map already has a key for this object, only that int is written, and the read side
   * returns the earlier instance. Otherwise the newly assigned key is followed by the fields.
   */
  public static void write(at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung hitMeldungLOMBestellung$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0)
  {
    int identity$$0 = identityMap$$0.getKey(hitMeldungLOMBestellung$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(hitMeldungLOMBestellung$$1));
      // anzahl is a String, so it is written with writeString like the other text fields, and a
      // null string goes through Parcel's own null handling.
      parcel$$1.writeString(hitMeldungLOMBestellung$$1.anzahl);
      parcel$$1.writeString(hitMeldungLOMBestellung$$1.tierOhrmarke);
      parcel$$1.writeString(hitMeldungLOMBestellung$$1.ohrmarkenart);
      // The Date is written with Java serialisation, and read casts it back to java.util.Date.
      parcel$$1.writeSerializable(hitMeldungLOMBestellung$$1.nachbestellungsDatum);
      parcel$$1.writeString(hitMeldungLOMBestellung$$1.bestellgrund);
      // A null Long becomes the lone int -1; a value such as 42 becomes the int 1 followed by the
      // long 42.
      if (hitMeldungLOMBestellung$$1.lfbis == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(hitMeldungLOMBestellung$$1.lfbis.longValue());
      }
      if (hitMeldungLOMBestellung$$1.selectedBnr15 == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(hitMeldungLOMBestellung$$1.selectedBnr15.longValue());
      }
      // Stored as 1 or 0, and read accepts only 1 as true.
      parcel$$1.writeInt(hitMeldungLOMBestellung$$1.force ? 1 : 0);
      HitLogin$$Parcelable.write(hitMeldungLOMBestellung$$1.login, parcel$$1, flags, identityMap$$0);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung getParcel()
  {
    return hitMeldungLOMBestellung$$0;
  }

  /**
   * Each createFromParcel starts with an empty identity map, so keys never carry over between
   * separate parcels.
   */
  public static final Parcelable.Creator<HitMeldungLOMBestellung$$Parcelable> CREATOR = new Parcelable.Creator<HitMeldungLOMBestellung$$Parcelable>()
  {
    public HitMeldungLOMBestellung$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new HitMeldungLOMBestellung$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public HitMeldungLOMBestellung$$Parcelable[] newArray(int size)
    {
      return new HitMeldungLOMBestellung$$Parcelable[size];
    }
  };

  public static at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung read(Parcel parcel$$3, IdentityCollection identityMap$$1)
  {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        // A key still marked reserved cannot be handed out as a complete object, so reading
        // aborts.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung)identityMap$$1.get(identity$$1);
    }
    // reserve a slot for the instance while it is being built
    int reservation$$0 = identityMap$$1.reserve();
    at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung hitMeldungLOMBestellung$$2 = new HitMeldungLOMBestellung();
    // The instance is in the map before its fields and the nested login are read.
    identityMap$$1.put(reservation$$0, hitMeldungLOMBestellung$$2);
    String string$$0 = parcel$$3.readString();
    hitMeldungLOMBestellung$$2.anzahl = string$$0;
    String string$$1 = parcel$$3.readString();
    hitMeldungLOMBestellung$$2.tierOhrmarke = string$$1;
    String string$$2 = parcel$$3.readString();
    hitMeldungLOMBestellung$$2.ohrmarkenart = string$$2;
    java.util.Date date = ((java.util.Date)parcel$$3.readSerializable());
    hitMeldungLOMBestellung$$2.nachbestellungsDatum = date;
    String string$$3 = parcel$$3.readString();
    hitMeldungLOMBestellung$$2.bestellgrund = string$$3;
    int int$$0 = parcel$$3.readInt();
    // A negative marker yields null without reading a long, matching the -1 that write emits.
    java.lang.Long long$$0 = (int$$0 < 0? null : Long.valueOf(parcel$$3.readLong()));
    hitMeldungLOMBestellung$$2.lfbis = long$$0;
    int int$$1 = parcel$$3.readInt();
    java.lang.Long long$$1 = (int$$1 < 0? null : Long.valueOf(parcel$$3.readLong()));
    hitMeldungLOMBestellung$$2.selectedBnr15 = long$$1;
    boolean force = parcel$$3.readInt()==1;
    hitMeldungLOMBestellung$$2.force = force;
    at.plandata.rdv4m_mobile.domain.hit.HitLogin hitLogin$$0 = HitLogin$$Parcelable.read(parcel$$3, identityMap$$1);
    hitMeldungLOMBestellung$$2.login = hitLogin$$0;
    // Recording the finished object under the parcel's key lets later back-references resolve to
    // it.
    identityMap$$1.put(identity$$1, hitMeldungLOMBestellung$$2);
    return hitMeldungLOMBestellung$$2;
  }

}
