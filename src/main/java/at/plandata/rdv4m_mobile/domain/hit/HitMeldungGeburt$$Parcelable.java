/*
 * Copies a HitMeldungGeburt into an Android Parcel and rebuilds it from one, holding a single
 * instance for the Parcelable API. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the static write and read. Those two must walk the fields in
 * exactly the same order, ending with the inherited lfbis, selectedBnr15 and force and then the
 * nested login through HitLogin$$Parcelable. The identity map is passed down to that nested call,
 * so an object met twice within one parcel is written once and afterwards only by its key.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HitMeldungGeburt$$Parcelable
    implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt>
{

  /**
   * The wrapped instance: writeToParcel serialises it and getParcel hands it back.
   */
  private at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt hitMeldungGeburt$$0;

  public HitMeldungGeburt$$Parcelable(
    at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt hitMeldungGeburt$$1)
  {
    hitMeldungGeburt$$0 = hitMeldungGeburt$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(hitMeldungGeburt$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes an int key first. If the map already has a key for this object, it was written earlier
   * in this parcel, so only that key goes out; otherwise the map assigns a new key and every field
   * follows. The parcel carries no field names, so adding or reordering a field here needs the
   * same change in read.
   */
  public static void write(at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt hitMeldungGeburt$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0)
  {
    int identity$$0 = identityMap$$0.getKey(hitMeldungGeburt$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(hitMeldungGeburt$$1));
      parcel$$1.writeString(hitMeldungGeburt$$1.rasse);
      // Each nullable Integer is written as a marker and then the value: null gives the single int
      // -1, while embryotransfer = 2 gives the ints 1 and 2.
      if (hitMeldungGeburt$$1.embryotransfer == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(hitMeldungGeburt$$1.embryotransfer.intValue());
      }
      if (hitMeldungGeburt$$1.geschlecht == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(hitMeldungGeburt$$1.geschlecht.intValue());
      }
      parcel$$1.writeString(hitMeldungGeburt$$1.mutterOhrmarke);
      if (hitMeldungGeburt$$1.nachgeburtsverhaltung == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(hitMeldungGeburt$$1.nachgeburtsverhaltung.intValue());
      }
      if (hitMeldungGeburt$$1.geburtsverlauf == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(hitMeldungGeburt$$1.geburtsverlauf.intValue());
      }
      if (hitMeldungGeburt$$1.verbleib == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(hitMeldungGeburt$$1.verbleib.intValue());
      }
      // The Date goes through Java serialisation, and read casts the result back to
      // java.util.Date.
      parcel$$1.writeSerializable(hitMeldungGeburt$$1.geburtsdatum);
      if (hitMeldungGeburt$$1.festliegen == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(hitMeldungGeburt$$1.festliegen.intValue());
      }
      parcel$$1.writeString(hitMeldungGeburt$$1.kalbName);
      parcel$$1.writeString(hitMeldungGeburt$$1.kalbOhrmarke);
      if (hitMeldungGeburt$$1.mehrling == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(hitMeldungGeburt$$1.mehrling.intValue());
      }
      if (hitMeldungGeburt$$1.nabelbruch == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(hitMeldungGeburt$$1.nabelbruch.intValue());
      }
      // Nullable Long fields use the same marker, followed by a long instead of an int.
      if (hitMeldungGeburt$$1.lfbis == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(hitMeldungGeburt$$1.lfbis.longValue());
      }
      if (hitMeldungGeburt$$1.selectedBnr15 == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(hitMeldungGeburt$$1.selectedBnr15.longValue());
      }
      // The boolean is stored as 1 or 0, and read treats only 1 as true.
      parcel$$1.writeInt(hitMeldungGeburt$$1.force ? 1 : 0);
      // Passing the same identityMap lets a login already written in this parcel be stored as a
      // back-reference.
      HitLogin$$Parcelable.write(hitMeldungGeburt$$1.login, parcel$$1, flags, identityMap$$0);
    }
  }

  /**
   * Returns 0 because only primitives, strings and serialised values are written, with no file
   * descriptors.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt getParcel()
  {
    return hitMeldungGeburt$$0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper. Each createFromParcel
   * starts its own identity map, so keys from separate parcels never mix.
   */
  public static final Parcelable.Creator<HitMeldungGeburt$$Parcelable> CREATOR = new Parcelable.Creator<HitMeldungGeburt$$Parcelable>()
  {
    public HitMeldungGeburt$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new HitMeldungGeburt$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public HitMeldungGeburt$$Parcelable[] newArray(int size)
    {
      return new HitMeldungGeburt$$Parcelable[size];
    }
  };

  /**
   * Reads the key that write emitted. A key already in the map is a back-reference, so the
   * existing instance is returned and no field data is consumed.
   */
  public static at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt read(Parcel parcel$$3, IdentityCollection identityMap$$1)
  {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A key that is still marked reserved cannot be returned as a finished object, so reading
      // stops with ParcelerRuntimeException.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt)identityMap$$1.get(identity$$1);
    }
    // reserve a slot for the instance while it is being built
    int reservation$$0 = identityMap$$1.reserve();
    at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt hitMeldungGeburt$$2 = new HitMeldungGeburt();
    // The new instance is put into the map before its fields, including the nested login, are
    // read.
    identityMap$$1.put(reservation$$0, hitMeldungGeburt$$2);
    hitMeldungGeburt$$2.rasse = parcel$$3.readString();
    int int$$0 = parcel$$3.readInt();
    // A negative marker yields null without reading further, matching the -1 that write emits for
    // null.
    java.lang.Integer integer$$0 = (int$$0 < 0? null : Integer.valueOf(parcel$$3.readInt()));
    hitMeldungGeburt$$2.embryotransfer = integer$$0;
    int int$$1 = parcel$$3.readInt();
    java.lang.Integer integer$$1 = (int$$1 < 0? null : Integer.valueOf(parcel$$3.readInt()));
    hitMeldungGeburt$$2.geschlecht = integer$$1;
    hitMeldungGeburt$$2.mutterOhrmarke = parcel$$3.readString();
    int int$$2 = parcel$$3.readInt();
    java.lang.Integer integer$$2 = (int$$2 < 0? null : Integer.valueOf(parcel$$3.readInt()));
    hitMeldungGeburt$$2.nachgeburtsverhaltung = integer$$2;
    int int$$3 = parcel$$3.readInt();
    java.lang.Integer integer$$3 = (int$$3 < 0? null : Integer.valueOf(parcel$$3.readInt()));
    hitMeldungGeburt$$2.geburtsverlauf = integer$$3;
    int int$$4 = parcel$$3.readInt();
    java.lang.Integer integer$$4 = (int$$4 < 0? null : Integer.valueOf(parcel$$3.readInt()));
    hitMeldungGeburt$$2.verbleib = integer$$4;
    java.util.Date date = ((java.util.Date)parcel$$3.readSerializable());
    hitMeldungGeburt$$2.geburtsdatum = date;
    int int$$5 = parcel$$3.readInt();
    java.lang.Integer integer$$5 = (int$$5 < 0? null : Integer.valueOf(parcel$$3.readInt()));
    hitMeldungGeburt$$2.festliegen = integer$$5;
    hitMeldungGeburt$$2.kalbName = parcel$$3.readString();
    hitMeldungGeburt$$2.kalbOhrmarke = parcel$$3.readString();
    int int$$6 = parcel$$3.readInt();
    java.lang.Integer integer$$6 = (int$$6 < 0? null : Integer.valueOf(parcel$$3.readInt()));
    hitMeldungGeburt$$2.mehrling = integer$$6;
    int int$$7 = parcel$$3.readInt();
    java.lang.Integer integer$$7 = (int$$7 < 0? null : Integer.valueOf(parcel$$3.readInt()));
    hitMeldungGeburt$$2.nabelbruch = integer$$7;
    int int$$8 = parcel$$3.readInt();
    java.lang.Long long$$0 = (int$$8 < 0? null : Long.valueOf(parcel$$3.readLong()));
    hitMeldungGeburt$$2.lfbis = long$$0;
    int int$$9 = parcel$$3.readInt();
    java.lang.Long long$$1 = (int$$9 < 0? null : Long.valueOf(parcel$$3.readLong()));
    hitMeldungGeburt$$2.selectedBnr15 = long$$1;
    boolean force = parcel$$3.readInt()==1;
    hitMeldungGeburt$$2.force = force;
    at.plandata.rdv4m_mobile.domain.hit.HitLogin hitLogin$$0 = HitLogin$$Parcelable.read(parcel$$3, identityMap$$1);
    hitMeldungGeburt$$2.login = hitLogin$$0;
    // Registering the finished object under the key read from the parcel lets later
    // back-references with that key resolve to this same instance.
    identityMap$$1.put(identity$$1, hitMeldungGeburt$$2);
    return hitMeldungGeburt$$2;
  }

}
