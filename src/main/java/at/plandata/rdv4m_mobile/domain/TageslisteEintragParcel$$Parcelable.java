/*
 * Writes a TageslisteEintragParcel into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an object reached twice is written once and afterwards referenced by
 * key. write and read must handle the fields in the same order: identifikation, tier, flags, text.
 * The animal is delegated to TierParcel$$Parcelable with the same identity map, so an animal
 * shared by several objects stays shared after reading. writeToParcel and CREATOR each start a
 * top-level pass with a fresh map.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TageslisteEintragParcel$$Parcelable implements Parcelable, ParcelWrapper<TageslisteEintragParcel> {

  private TageslisteEintragParcel tageslisteEintragParcel;

  public TageslisteEintragParcel$$Parcelable(TageslisteEintragParcel tageslisteEintragParcel) {
    this.tageslisteEintragParcel = tageslisteEintragParcel;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(tageslisteEintragParcel, parcel, flags, new IdentityCollection());
  }

  public static void write(TageslisteEintragParcel eintrag, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key other than -1 means this entry was already written into this parcel, so only its key
    // is written, and read will return the instance it already built.
    int identity = identityMap.getKey(eintrag);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The new key goes out before the fields, so read can register the object before it reads
      // the nested animal.
      parcel.writeInt(identityMap.put(eintrag));
      parcel.writeString(eintrag.identifikation);
      TierParcel$$Parcelable.write(eintrag.tier, parcel, flags, identityMap);
      parcel.writeString(eintrag.flags);
      parcel.writeString(eintrag.text);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static TageslisteEintragParcel read(Parcel parcel, IdentityCollection identityMap) {
    int id = parcel.readInt();
    if (identityMap.containsKey(id)) {
      if (identityMap.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (TageslisteEintragParcel) identityMap.get(id);
    }
    // The id is reserved and bound to the empty object before any field is read. If a nested read
    // reaches this key while it is still reserved, the check above throws instead of recursing.
    int reservedId = identityMap.reserve();
    TageslisteEintragParcel eintrag;
    eintrag = new TageslisteEintragParcel();
    identityMap.put(reservedId, eintrag);
    eintrag.identifikation = parcel.readString();
    eintrag.tier = TierParcel$$Parcelable.read(parcel, identityMap);
    eintrag.flags = parcel.readString();
    eintrag.text = parcel.readString();
    // Re-binds the finished instance under the key read from the parcel, so later back-references
    // by that key resolve to this same object.
    identityMap.put(id, eintrag);
    return eintrag;
  }

  public static final Parcelable.Creator<TageslisteEintragParcel$$Parcelable> CREATOR = new Parcelable.Creator<TageslisteEintragParcel$$Parcelable>() {
    @Override
    public TageslisteEintragParcel$$Parcelable createFromParcel(Parcel parcel) {
      return new TageslisteEintragParcel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TageslisteEintragParcel$$Parcelable[] newArray(int size) {
      return new TageslisteEintragParcel$$Parcelable[size];
    }
  };

  @Override
  public TageslisteEintragParcel getParcel() {
    return tageslisteEintragParcel;
  }

}
