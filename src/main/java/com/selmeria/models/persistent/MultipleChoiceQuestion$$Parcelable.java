/*
 * Wraps a MultipleChoiceQuestion so it can cross Android Parcel boundaries, writing and reading
 * its three fields in one fixed order: qtype, text, then choices. writeToParcel and the Parcel
 * constructor must stay in step; adding, removing or reordering a field on one side alone shifts
 * every later read. Android rebuilds instances through the static CREATOR, and getParcel hands
 * back the wrapped question.
 */
package com.selmeria.models.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class MultipleChoiceQuestion$$Parcelable
    implements Parcelable, ParcelWrapper<MultipleChoiceQuestion>
{

    public static final Creator CREATOR = new Creator();
    private MultipleChoiceQuestion multipleChoiceQuestion;

    public MultipleChoiceQuestion$$Parcelable(Parcel parcel)
    {
        multipleChoiceQuestion = new MultipleChoiceQuestion();
        // a negative marker stands for a null value
        int length = parcel.readInt();
        // The value int is read only when the flag is non-negative, matching writeToParcel, which
        // writes the value only after the flag 1.
        Integer integer;
        if (length < 0)
            integer = null;
        else
            integer = parcel.readInt();
        multipleChoiceQuestion.qtype = integer;
        multipleChoiceQuestion.text = parcel.readString();
        length = parcel.readInt();
        ArrayList<String> choices;
        // A count of 0 yields an empty list, kept distinct from null; for a count of 2 the next
        // two strings are read in order.
        if (length < 0)
        {
            choices = null;
        } else
        {
            choices = new ArrayList<>();
            for (int j = 0; j < length; j++)
            {
                String choice = parcel.readString();
                choices.add(choice);
            }

        }
        multipleChoiceQuestion.choices = choices;
    }

    public MultipleChoiceQuestion$$Parcelable(MultipleChoiceQuestion multipleChoiceQuestion)
    {
        this.multipleChoiceQuestion = multipleChoiceQuestion;
    }

    public int describeContents()
    {
        return 0;
    }

    public MultipleChoiceQuestion getParcel()
    {
        return multipleChoiceQuestion;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // qtype goes out as a flag then a value: null writes only -1, while 7 writes 1 and then 7.
        if (multipleChoiceQuestion.qtype == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(multipleChoiceQuestion.qtype.intValue());
        }
        parcel.writeString(multipleChoiceQuestion.text);
        if (multipleChoiceQuestion.choices == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // The size goes first so the reader knows how many strings follow.
            parcel.writeInt(multipleChoiceQuestion.choices.size());
            for (String choice : multipleChoiceQuestion.choices)
            {
                parcel.writeString(choice);
            }
        }
    }

    /**
     * Android looks up the public static CREATOR field to rebuild instances; newArray only
     * allocates an array of nulls.
     */
    private static final class Creator
        implements Parcelable.Creator<MultipleChoiceQuestion$$Parcelable>
    {
        public MultipleChoiceQuestion$$Parcelable createFromParcel(Parcel parcel)
        {
            return new MultipleChoiceQuestion$$Parcelable(parcel);
        }

        public MultipleChoiceQuestion$$Parcelable[] newArray(int size)
        {
            return new MultipleChoiceQuestion$$Parcelable[size];
        }
    }

}
