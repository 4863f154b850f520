/*
 * Turns a DigitalesKalbMeldung into an Android Parcel and rebuilds it, through Parceler's wrapper
 * contract. writeToParcel passes the held report to the static write method.
 * CREATOR.createFromParcel calls the static read method and wraps its result, and each side starts
 * with a new IdentityCollection. write puts an identity int first and then every field in one
 * fixed order, and read consumes them in exactly that order, so the two methods must always change
 * together. Nullable boxed numbers travel as a -1/1 marker followed by the value, and booleans
 * travel as 1/0 ints.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around one report; Android components pass the wrapper, and getParcel hands
 * back the report inside it.
 */
public class DigitalesKalbMeldung$$Parcelable
    implements Parcelable, ParcelWrapper<DigitalesKalbMeldung>
{

    /**
     * Keeps a reference to the given report, not a copy, so later changes to it show up in the
     * next writeToParcel.
     */
    public DigitalesKalbMeldung$$Parcelable(DigitalesKalbMeldung meldung) {
        digitalesKalbMeldung = meldung;
    }

    /**
     * write puts no file descriptors into the parcel, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public DigitalesKalbMeldung getParcel() {
        return digitalesKalbMeldung;
    }

    /**
     * A fresh IdentityCollection per call means identities are shared only within this one write;
     * the CREATOR path likewise starts a fresh collection for reading.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        write(digitalesKalbMeldung, parcel, flags, new IdentityCollection());
    }

    /**
     * Rebuilds a report from the current parcel position, consuming values in the same order that
     * write produced them.
     */
    public static DigitalesKalbMeldung read(Parcel parcel, IdentityCollection identityCollection) {
        Float mengengrenzeUnten;
        // The first int is the identity key that write stored ahead of the fields.
        int identity = parcel.readInt();
        // A known identity means this report was already read in this pass, so the cached instance
        // is returned without consuming any field values.
        if (identityCollection.containsKey(identity)) {
            // A key that is only reserved, not yet filled, signals a reference back to an object
            // still under construction, which this path cannot resolve.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DigitalesKalbMeldung) identityCollection.get(identity);
        }
        // The new instance is registered under a freshly reserved key before any field is read,
        // and under the parcel's identity only at the end.
        int reservedIdentity = identityCollection.reserve();
        DigitalesKalbMeldung meldung = new DigitalesKalbMeldung();
        identityCollection.put(reservedIdentity, meldung);
        // From here, each read call must match the type and position of the corresponding write
        // call; one mismatch shifts every later value.
        meldung.vitalitaet = parcel.readString();
        meldung.kolostrumBez = parcel.readString();
        meldung.ergaenzungspraeparatBez = parcel.readString();
        // flag is a primitive int, so it travels as a plain int without a null marker.
        meldung.flag = parcel.readInt();
        meldung.kalbung = parcel.readString();
        meldung.trennungVonKuhBez = parcel.readString();
        // a negative marker means the boxed value was written as null
        int geburtszeitpunktMarker = parcel.readInt();
        Integer geburtszeitpunkt;
        if (geburtszeitpunktMarker < 0) {
            geburtszeitpunkt = null;
        } else {
            geburtszeitpunkt = Integer.valueOf(parcel.readInt());
        }
        meldung.geburtszeitpunkt = geburtszeitpunkt;
        meldung.gewinnungBez = parcel.readString();
        // Booleans arrive as ints, and only 1 counts as true, so any other value reads as false.
        meldung.deletable = parcel.readInt() == 1;
        meldung.geburtsort = parcel.readString();
        meldung.geschlecht = parcel.readString();
        meldung.trennungVonKuh = parcel.readString();
        meldung.geburtsverlauf = parcel.readString();
        meldung.insertable = parcel.readInt() == 1;
        int recordIdMarker = parcel.readInt();
        Long recordId;
        if (recordIdMarker < 0) {
            recordId = null;
        } else {
            recordId = Long.valueOf(parcel.readLong());
        }
        meldung.recordId = recordId;
        meldung.vitalitaetBez = parcel.readString();
        meldung.kolostrum = parcel.readString();
        // The date comes back through Java serialization, matching writeSerializable in write; a
        // null date round-trips as null.
        meldung.geburtsdatum = ((Date) parcel.readSerializable());
        int geburtsgewichtMarker = parcel.readInt();
        Float geburtsgewicht;
        if (geburtsgewichtMarker < 0) {
            geburtsgewicht = null;
        } else {
            geburtsgewicht = Float.valueOf(parcel.readFloat());
        }
        meldung.geburtsgewicht = geburtsgewicht;
        meldung.ergaenzungspraeparat = parcel.readString();
        meldung.nabeldesinfektion = parcel.readString();
        int mengeErsteTraenkeMarker = parcel.readInt();
        Float mengeErsteTraenke;
        if (mengeErsteTraenkeMarker < 0) {
            mengeErsteTraenke = null;
        } else {
            mengeErsteTraenke = Float.valueOf(parcel.readFloat());
        }
        meldung.mengeErsteTraenke = mengeErsteTraenke;
        meldung.kolostrumZeitpunkt = parcel.readString();
        meldung.kolostrumZeitpunktBez = parcel.readString();
        meldung.ohrmarkeKalb = parcel.readString();
        meldung.gedrencht = parcel.readString();
        meldung.editable = parcel.readInt() == 1;
        int mengengrenzeObenMarker = parcel.readInt();
        Float mengengrenzeOben;
        if (mengengrenzeObenMarker < 0) {
            mengengrenzeOben = null;
        } else {
            mengengrenzeOben = Float.valueOf(parcel.readFloat());
        }
        meldung.mengengrenzeOben = mengengrenzeOben;
        meldung.sortnr = parcel.readInt();
        meldung.gewinnung = parcel.readString();
        meldung.ohrmarkeKuh = parcel.readString();
        meldung.zugriffUser = parcel.readString();
        int lfbisMarker = parcel.readInt();
        Long lfbis;
        if (lfbisMarker < 0) {
            lfbis = null;
        } else {
            lfbis = Long.valueOf(parcel.readLong());
        }
        meldung.lfbis = lfbis;
        meldung.kalbungBez = parcel.readString();
        meldung.geburtsverlaufBez = parcel.readString();
        int brixwertMarker = parcel.readInt();
        Float brixwert;
        if (brixwertMarker < 0) {
            brixwert = null;
        } else {
            brixwert = Float.valueOf(parcel.readFloat());
        }
        meldung.brixwert = brixwert;
        meldung.geburtsverlaufFix = parcel.readInt() == 1;
        meldung.nabeldesinfektionBez = parcel.readString();
        int mengengrenzeUntenMarker = parcel.readInt();
        if (mengengrenzeUntenMarker < 0) {
            mengengrenzeUnten = null;
        } else {
            mengengrenzeUnten = Float.valueOf(parcel.readFloat());
        }
        meldung.mengengrenzeUnten = mengengrenzeUnten;
        meldung.gedrenchtBez = parcel.readString();
        meldung.mehrling = parcel.readString();
        // Storing the report under the parcel's identity lets a later occurrence of the same key
        // in this read pass return this instance instead of a duplicate.
        identityCollection.put(identity, meldung);
        return meldung;
    }

    /**
     * Appends one report to the parcel. If the report was already written in this pass, only its
     * identity key goes out, which lets read return the same instance.
     */
    public static void write(DigitalesKalbMeldung meldung, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey yields -1 for a report not yet seen in this collection.
        int identity = identityCollection.getKey(meldung);
        if (identity != -1) {
            parcel.writeInt(identity);
            return ;
        }
        // put registers the report and returns its new key, which precedes the fields so that read
        // can check it first.
        parcel.writeInt(identityCollection.put(meldung));
        parcel.writeString(meldung.vitalitaet);
        parcel.writeString(meldung.kolostrumBez);
        parcel.writeString(meldung.ergaenzungspraeparatBez);
        parcel.writeInt(meldung.flag);
        parcel.writeString(meldung.kalbung);
        parcel.writeString(meldung.trennungVonKuhBez);
        // Boxed values get a marker: -1 for null, otherwise 1 followed by the value. For example,
        // geburtszeitpunkt 7 writes the ints 1 then 7, and null writes just -1.
        if (meldung.geburtszeitpunkt == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(meldung.geburtszeitpunkt);
        }
        parcel.writeString(meldung.gewinnungBez);
        parcel.writeInt(meldung.deletable ? 1 : 0);
        parcel.writeString(meldung.geburtsort);
        parcel.writeString(meldung.geschlecht);
        parcel.writeString(meldung.trennungVonKuh);
        parcel.writeString(meldung.geburtsverlauf);
        parcel.writeInt(meldung.insertable ? 1 : 0);
        if (meldung.recordId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(meldung.recordId);
        }
        parcel.writeString(meldung.vitalitaetBez);
        parcel.writeString(meldung.kolostrum);
        parcel.writeSerializable(meldung.geburtsdatum);
        if (meldung.geburtsgewicht == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(meldung.geburtsgewicht);
        }
        parcel.writeString(meldung.ergaenzungspraeparat);
        parcel.writeString(meldung.nabeldesinfektion);
        if (meldung.mengeErsteTraenke == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(meldung.mengeErsteTraenke);
        }
        parcel.writeString(meldung.kolostrumZeitpunkt);
        parcel.writeString(meldung.kolostrumZeitpunktBez);
        parcel.writeString(meldung.ohrmarkeKalb);
        parcel.writeString(meldung.gedrencht);
        parcel.writeInt(meldung.editable ? 1 : 0);
        if (meldung.mengengrenzeOben == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(meldung.mengengrenzeOben);
        }
        // sortnr has no marker because it is a primitive int.
        parcel.writeInt(meldung.sortnr);
        parcel.writeString(meldung.gewinnung);
        parcel.writeString(meldung.ohrmarkeKuh);
        parcel.writeString(meldung.zugriffUser);
        if (meldung.lfbis == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(meldung.lfbis);
        }
        parcel.writeString(meldung.kalbungBez);
        parcel.writeString(meldung.geburtsverlaufBez);
        if (meldung.brixwert == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(meldung.brixwert);
        }
        parcel.writeInt(meldung.geburtsverlaufFix ? 1 : 0);
        parcel.writeString(meldung.nabeldesinfektionBez);
        if (meldung.mengengrenzeUnten == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(meldung.mengengrenzeUnten);
        }
        parcel.writeString(meldung.gedrenchtBez);
        // mehrling is the last value, so any field added to the report must be written here and
        // read at the same position in read.
        parcel.writeString(meldung.mehrling);
    }

    private DigitalesKalbMeldung digitalesKalbMeldung;
    /**
     * Android's required factory: createFromParcel rebuilds the report via read with its own
     * IdentityCollection and wraps it, while newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<DigitalesKalbMeldung$$Parcelable> CREATOR = new Creator<DigitalesKalbMeldung$$Parcelable>() {

        public DigitalesKalbMeldung$$Parcelable createFromParcel(Parcel parcel) {
            return new DigitalesKalbMeldung$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DigitalesKalbMeldung$$Parcelable[] newArray(int size) {
            return new DigitalesKalbMeldung$$Parcelable[size];
        }

    }
    ;

}
