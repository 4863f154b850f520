/*
 * Carries a Probemelkung through an Android Parcel. write emits an identity handle followed by the
 * fields in a fixed order, and read consumes them in the same order to rebuild the object, using
 * an IdentityCollection so an instance already seen in the stream is referenced by its handle
 * rather than written twice. writeToParcel and CREATOR each start a fresh IdentityCollection, so
 * identity sharing only spans a single parcel operation.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable-Wrapper für {@link Probemelkung}
 * <p>
 * ANMERKUNG: Diese Klasse wird von Parceler auf Basis der Klasse {@link Probemelkung}
 * generiert. Nicht manuell anpassen!
 */
public class Probemelkung$$Parcelable implements Parcelable, ParcelWrapper<Probemelkung> {

  /**
   * The wrapped instance that writeToParcel serializes and getParcel returns.
   */
  private Probemelkung probemelkung;

  public Probemelkung$$Parcelable(Probemelkung probemelkung) {
    this.probemelkung = probemelkung;
  }

  @SuppressWarnings("unchecked")
  public static Probemelkung read(Parcel parcel, IdentityCollection identityCollection) {
    // Every record starts with an int handle, written by write either as a back-reference or as a
    // new id.
    int handle = parcel.readInt();
    // A handle already known refers to an instance read earlier in this stream, so it is returned
    // instead of reading fields again.
    if (identityCollection.containsKey(handle)) {
      // A reserved but unfilled handle means the object is still being built higher up the call
      // chain, so resolving it would create a cycle; reading stops with an exception.
      if (identityCollection.isReserved(handle)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Probemelkung) identityCollection.get(handle);
    }
    // Reserves a slot and registers the empty object under that token before any field is read, so
    // a nested reference back to it can be detected.
    int token = identityCollection.reserve();
    Probemelkung probemelkung = new Probemelkung();
    identityCollection.put(token, probemelkung);
    // Fields must be read in exactly the order write emits them; Strings go through readString
    // directly because Parcel strings can carry null.
    probemelkung.melkzeitMorgen = parcel.readString();
    // Nullable numbers use a marker int: for example eiweissProz 3.4 is written as 1 then 3.4f and
    // read back as 3.4, while null is written as -1 alone, so no float is read and the field
    // becomes null.
    probemelkung.eiweissProz = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.laktose = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.fettProz = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.zellzahl = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.ecm = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.melkzeitAbend = parcel.readString();
    probemelkung.feq = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.gesEiwKg = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.probeTyp = parcel.readString();
    probemelkung.gesFettKg = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.probeArt = parcel.readString();
    // The date goes through Java serialization and is cast back to Date.
    probemelkung.probedatum = (Date) parcel.readSerializable();
    probemelkung.kuhanzahlMilch = parcel.readInt() < 0 ? null : parcel.readInt();
    probemelkung.relMilchKg = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.laktationstage = parcel.readInt() < 0 ? null : parcel.readInt();
    probemelkung.harnstoff = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.gesMilchKg = parcel.readInt() < 0 ? null : parcel.readFloat();
    probemelkung.kuhanzahlGesamt = parcel.readInt() < 0 ? null : parcel.readInt();
    // Registers the finished object under the handle read from the stream so later back-references
    // to it resolve.
    identityCollection.put(handle, probemelkung);
    return probemelkung;
  }

  public static void write(Probemelkung probemelkung, Parcel parcel, int i, IdentityCollection identityCollection) {
    // getKey yields -1 when this instance has not yet been written in the current operation.
    int handle = identityCollection.getKey(probemelkung);
    if (handle != -1) {
      // Repeat occurrence: only the handle is written, which read answers from its collection.
      parcel.writeInt(handle);
    } else {
      // First occurrence: registers the instance, writes the returned handle, then writes every
      // field in the order read expects.
      parcel.writeInt(identityCollection.put(probemelkung));
      parcel.writeString(probemelkung.melkzeitMorgen);
      // Each nullable number writes -1 for null, or 1 followed by its value, matching the marker
      // check in read.
      if (probemelkung.eiweissProz == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.eiweissProz);
      }
      if (probemelkung.laktose == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.laktose);
      }
      if (probemelkung.fettProz == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.fettProz);
      }
      if (probemelkung.zellzahl == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.zellzahl);
      }
      if (probemelkung.ecm == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.ecm);
      }
      parcel.writeString(probemelkung.melkzeitAbend);
      if (probemelkung.feq == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.feq);
      }
      if (probemelkung.gesEiwKg == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.gesEiwKg);
      }
      parcel.writeString(probemelkung.probeTyp);
      if (probemelkung.gesFettKg == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.gesFettKg);
      }
      parcel.writeString(probemelkung.probeArt);
      parcel.writeSerializable(probemelkung.probedatum);
      if (probemelkung.kuhanzahlMilch == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(probemelkung.kuhanzahlMilch);
      }
      if (probemelkung.relMilchKg == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.relMilchKg);
      }
      if (probemelkung.laktationstage == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(probemelkung.laktationstage);
      }
      if (probemelkung.harnstoff == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.harnstoff);
      }
      if (probemelkung.gesMilchKg == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(probemelkung.gesMilchKg);
      }
      if (probemelkung.kuhanzahlGesamt == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(probemelkung.kuhanzahlGesamt);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Passes a new IdentityCollection, so handles are only unique within this one parcel write.
    write(probemelkung, parcel, flags, new IdentityCollection());
  }

  @Override
  public Probemelkung getParcel() {
    return probemelkung;
  }

  public static final Creator<Probemelkung$$Parcelable> CREATOR = new Creator<Probemelkung$$Parcelable>() {
    @Override
    public Probemelkung$$Parcelable createFromParcel(Parcel parcel) {
      // Mirrors writeToParcel: reads with a fresh IdentityCollection and wraps the rebuilt object.
      return new Probemelkung$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Probemelkung$$Parcelable[] newArray(int size) {
      return new Probemelkung$$Parcelable[size];
    }
  };
}
