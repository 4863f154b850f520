/*
 * Writes a Termin into an Android Parcel and rebuilds it, with Parceler's IdentityCollection
 * making each object reached twice come back as one instance. The write order is recordId, tiere,
 * datum, termintyp, markiert, lfbis, datumErledigt, tier, notiz, terminwert, and read consumes
 * exactly that order, so any field added to one must be added to the other at the same place.
 * Animals, type and value are delegated to their own wrappers and share the identity map.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Termin$$Parcelable implements Parcelable, ParcelWrapper<Termin> {

  private Termin termin;

  public Termin$$Parcelable(Termin termin) {
    this.termin = termin;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(termin, parcel, flags, new IdentityCollection());
  }

  public static void write(Termin termin, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(termin);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(termin));
      // Nullable longs are stored as a marker int, -1 for null and 1 otherwise, followed by the
      // value only when it is present.
      if (termin.recordId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(termin.recordId);
      }
      // A null list is written as size -1. Otherwise the size is followed by each animal, so read
      // can tell null from empty, where empty is size 0.
      if (termin.tiere == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(termin.tiere.size());
        for (TierParcel tierParcel : termin.tiere) {
          TierParcel$$Parcelable.write(tierParcel, parcel, flags, identityMap);
        }
      }
      parcel.writeSerializable(termin.datum);
      AwTerminTyp$$Parcelable.write(termin.termintyp, parcel, flags, identityMap);
      // The boolean is stored as 1 or 0, and read treats only 1 as true.
      parcel.writeInt(termin.markiert ? 1 : 0);
      if (termin.lfbis == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(termin.lfbis);
      }
      parcel.writeSerializable(termin.datumErledigt);
      // tier and the list elements go through the same identity map, so an animal that is both the
      // tier and in tiere is written once and read back as one instance.
      TierParcel$$Parcelable.write(termin.tier, parcel, flags, identityMap);
      parcel.writeString(termin.notiz);
      AwTerminWert$$Parcelable.write(termin.terminwert, parcel, flags, identityMap);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static Termin read(Parcel parcel, IdentityCollection identityMap) {
    int id = parcel.readInt();
    if (identityMap.containsKey(id)) {
      if (identityMap.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Termin) identityMap.get(id);
    }
    int reservedId = identityMap.reserve();
    Termin termin;
    termin = new Termin();
    identityMap.put(reservedId, termin);
    // The ternary's condition reads the marker first, and readLong runs only when the marker is
    // not negative, which mirrors the write order.
    termin.recordId = parcel.readInt() < 0
        ? null
        : parcel.readLong();
    int size;
    size = parcel.readInt();
    ArrayList<TierParcel> list;
    // Size -1 restores a null list; size 0 gives an empty list.
    if (size < 0) {
      list = null;
    } else {
      list = new ArrayList<TierParcel>(size);
      for (int index = 0;
          index < size;
          index++) {
        TierParcel tierParcel;
        tierParcel = TierParcel$$Parcelable.read(parcel, identityMap);
        list.add(tierParcel);
      }
    }
    termin.tiere = list;
    termin.datum = (Date) parcel.readSerializable();
    termin.termintyp = AwTerminTyp$$Parcelable.read(parcel, identityMap);
    termin.markiert = parcel.readInt() == 1;
    termin.lfbis = parcel.readInt() < 0
        ? null
        : parcel.readLong();
    termin.datumErledigt = (Date) parcel.readSerializable();
    termin.tier = TierParcel$$Parcelable.read(parcel, identityMap);
    termin.notiz = parcel.readString();
    termin.terminwert = AwTerminWert$$Parcelable.read(parcel, identityMap);
    // Re-binds the finished instance under the key read from the parcel, so later back-references
    // by that key resolve to it.
    identityMap.put(id, termin);
    return termin;
  }

  public static final Parcelable.Creator<Termin$$Parcelable> CREATOR = new Parcelable.Creator<Termin$$Parcelable>() {
    @Override
    public Termin$$Parcelable createFromParcel(Parcel parcel) {
      return new Termin$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Termin$$Parcelable[] newArray(int size) {
      return new Termin$$Parcelable[size];
    }
  };

  @Override
  public Termin getParcel() {
    return termin;
  }

}
