/*
 * Copies a HitMeldungTod into an Android Parcel and rebuilds it. writeToParcel and
 * CREATOR.createFromParcel each open a fresh IdentityCollection and delegate to the static write
 * and read. Both walk todesdatum, todesart, tierOhrmarke, the inherited lfbis, selectedBnr15 and
 * force, and then the nested login via HitLogin$$Parcelable. They pass the same identity map down,
 * so a repeated object is stored only by its key.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HitMeldungTod$$Parcelable
    implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod>
{

  private at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod hitMeldungTod$$0;

  public HitMeldungTod$$Parcelable(
    at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod hitMeldungTod$$1)
  {
    hitMeldungTod$$0 = hitMeldungTod$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(hitMeldungTod$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Emits either an existing key alone or a new key followed by every field. Any field added to
   * HitMeldungTod must be added here and in read at the same position.
   */
  public static void write(at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod hitMeldungTod$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0)
  {
    int identity$$0 = identityMap$$0.getKey(hitMeldungTod$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(hitMeldungTod$$1));
      // The Date goes through Java serialisation and is cast back to java.util.Date in read.
      parcel$$1.writeSerializable(hitMeldungTod$$1.todesdatum);
      parcel$$1.writeString(hitMeldungTod$$1.todesart);
      parcel$$1.writeString(hitMeldungTod$$1.tierOhrmarke);
      // A null Long becomes the single int -1; a set value becomes the int 1 and then the long.
      if (hitMeldungTod$$1.lfbis == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(hitMeldungTod$$1.lfbis.longValue());
      }
      if (hitMeldungTod$$1.selectedBnr15 == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(hitMeldungTod$$1.selectedBnr15.longValue());
      }
      parcel$$1.writeInt(hitMeldungTod$$1.force ? 1 : 0);
      HitLogin$$Parcelable.write(hitMeldungTod$$1.login, parcel$$1, flags, identityMap$$0);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod getParcel()
  {
    return hitMeldungTod$$0;
  }

  /**
   * Android rebuilds the wrapper through this static CREATOR field; newArray only allocates an
   * empty array.
   */
  public static final Parcelable.Creator<HitMeldungTod$$Parcelable> CREATOR = new Parcelable.Creator<HitMeldungTod$$Parcelable>()
  {
    public HitMeldungTod$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new HitMeldungTod$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public HitMeldungTod$$Parcelable[] newArray(int size)
    {
      return new HitMeldungTod$$Parcelable[size];
    }
  };

  /**
   * Reads the key first. A known key returns the instance built earlier in this parcel, and a
   * reserved one throws instead.
   */
  public static at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod read(Parcel parcel$$3, IdentityCollection identityMap$$1)
  {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod)identityMap$$1.get(identity$$1);
    }
    // reserve a slot for the instance while it is being built
    int reservation$$0 = identityMap$$1.reserve();
    at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod hitMeldungTod$$2 = new HitMeldungTod();
    // The new instance enters the map before its fields and the nested login are read.
    identityMap$$1.put(reservation$$0, hitMeldungTod$$2);
    java.util.Date date = ((java.util.Date)parcel$$3.readSerializable());
    hitMeldungTod$$2.todesdatum = date;
    String string$$0 = parcel$$3.readString();
    hitMeldungTod$$2.todesart = string$$0;
    String string$$1 = parcel$$3.readString();
    hitMeldungTod$$2.tierOhrmarke = string$$1;
    int int$$0 = parcel$$3.readInt();
    java.lang.Long long$$0 = (int$$0 < 0? null : Long.valueOf(parcel$$3.readLong()));
    hitMeldungTod$$2.lfbis = long$$0;
    int int$$1 = parcel$$3.readInt();
    java.lang.Long long$$1 = (int$$1 < 0? null : Long.valueOf(parcel$$3.readLong()));
    hitMeldungTod$$2.selectedBnr15 = long$$1;
    // Only the int 1 counts as true, matching write's 1/0 encoding.
    boolean force = parcel$$3.readInt()==1;
    hitMeldungTod$$2.force = force;
    at.plandata.rdv4m_mobile.domain.hit.HitLogin hitLogin$$0 = HitLogin$$Parcelable.read(parcel$$3, identityMap$$1);
    hitMeldungTod$$2.login = hitLogin$$0;
    // Stored under the parcel's key so later back-references in the same parcel resolve to this
    // instance.
    identityMap$$1.put(identity$$1, hitMeldungTod$$2);
    return hitMeldungTod$$2;
  }

}
