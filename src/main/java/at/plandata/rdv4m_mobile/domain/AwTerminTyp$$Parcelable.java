/*
 * Moves an AwTerminTyp through an Android Parcel using Parceler's identity tracking. write emits
 * an identity key and then, only for an instance not yet seen, its code, bezeichnung, the werte
 * list and notizRequired, with each list element written by AwTerminWert$$Parcelable. read
 * consumes the same values in the same order, so the two methods must change together. CREATOR
 * starts each top-level read with a fresh IdentityCollection, and getParcel hands back the wrapped
 * instance.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AwTerminTyp$$Parcelable
    implements Parcelable, ParcelWrapper<AwTerminTyp>
{

    private AwTerminTyp awTerminTyp;

    public AwTerminTyp$$Parcelable(AwTerminTyp awTerminTyp)
    {
        this.awTerminTyp = awTerminTyp;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(awTerminTyp, parcel, flags, new IdentityCollection());
    }

    public static void write(AwTerminTyp awTerminTyp, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey yields -1 for an instance not yet in the map; any other value means it was
        // already written to this parcel.
        int key = identityMap.getKey(awTerminTyp);
        if (key != -1)
        {
            // Instance was already written: store only its key
            parcel.writeInt(key);
        }
        else
        {
            // put assigns the key for a new instance; the key is written first so read can
            // register the object under it.
            parcel.writeInt(identityMap.put(awTerminTyp));
            parcel.writeString(awTerminTyp.code);
            parcel.writeString(awTerminTyp.bezeichnung);
            if (awTerminTyp.werte == null)
            {
                // -1 marks a null list, so read can tell it apart from an empty list, which writes
                // 0.
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(awTerminTyp.werte.size());
                for (AwTerminWert awTerminWert : awTerminTyp.werte)
                {
                    AwTerminWert$$Parcelable.write(awTerminWert, parcel, flags, identityMap);
                }
            }
            // The boolean is stored as 1 or 0 and read back as true only for 1.
            parcel.writeInt(awTerminTyp.notizRequired ? 1 : 0);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public AwTerminTyp getParcel()
    {
        return awTerminTyp;
    }

    public static AwTerminTyp read(Parcel parcel, IdentityCollection identityMap)
    {
        // The first int is the identity key written by write.
        int id = parcel.readInt();
        if (identityMap.containsKey(id))
        {
            // A reserved but unfinished key means this instance is still being read, so a
            // reference to it cannot be resolved.
            if (identityMap.isReserved(id))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {
                return (AwTerminTyp) identityMap.get(id);
            }
        }
        else
        {
            // Reserve a slot first so that nested references to this instance can be detected
            int reservation = identityMap.reserve();
            AwTerminTyp awTerminTyp = new AwTerminTyp();
            // Filling the reserved slot before werte is read lets AwTerminWert reads that point
            // back to this key get this same object.
            identityMap.put(reservation, awTerminTyp);
            awTerminTyp.code = parcel.readString();
            awTerminTyp.bezeichnung = parcel.readString();
            int count = parcel.readInt();
            ArrayList<AwTerminWert> list;
            if (count < 0)
            {
                list = null;
            }
            else
            {
                list = new ArrayList<AwTerminWert>(count);
                for (int i = 0; i < count; i++)
                {
                    list.add(AwTerminWert$$Parcelable.read(parcel, identityMap));
                }
            }
            awTerminTyp.werte = list;
            awTerminTyp.notizRequired = parcel.readInt() == 1;
            // Also registered under the key taken from the parcel, which later back-references in
            // the stream use.
            identityMap.put(id, awTerminTyp);
            return awTerminTyp;
        }
    }

    public static final Parcelable.Creator<AwTerminTyp$$Parcelable> CREATOR = new Parcelable.Creator<AwTerminTyp$$Parcelable>()
    {

        @Override
        public AwTerminTyp$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AwTerminTyp$$Parcelable(AwTerminTyp$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AwTerminTyp$$Parcelable[] newArray(int size)
        {
            return new AwTerminTyp$$Parcelable[size];
        }
    };
}
