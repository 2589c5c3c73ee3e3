/*
 * Five field-less troubleshoot outcomes that can travel through Android's Parcel mechanism. Each
 * outcome is a singleton: writeToParcel writes one int, and its creator reads that int back and
 * returns the existing INSTANCE instead of building a new object. Because no class overrides
 * equals, returning INSTANCE keeps identity comparisons working after a round trip through a
 * parcel. The five classes repeat the same pattern and differ only in their type.
 */
package com.valtavo.ui.troubleshoot;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public abstract class TroubleshootResult implements Parcelable {

    public static final class TroubleshootResultOne extends TroubleshootResult {

        /**
         * The only instance of this outcome; createFromParcel hands it back, so identity survives
         * parceling.
         */
        public static final TroubleshootResultOne INSTANCE = new TroubleshootResultOne();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The written 1 is a placeholder that the creator reads and drops; all five outcomes
            // write 1, so the type is told apart by which CREATOR unparcels it, not by this value.
            out.writeInt(1);
        }

        public static final class TroubleshootResultOneParcelCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The int must be consumed so the parcel's read position moves past this object's
                // bytes, keeping later reads from the same parcel aligned.
                parcel.readInt();
                return INSTANCE;
            }

            @Override
            public Object[] newArray(int size) {
                // Lets the platform build typed arrays of this outcome when reading parcelable
                // arrays.
                return new TroubleshootResultOne[size];
            }
        }

        /**
         * The platform finds this public static field by the name CREATOR when unparceling, so its
         * name and modifiers must stay as they are.
         */
        public static final Parcelable.Creator<TroubleshootResultOne> CREATOR = new TroubleshootResultOneParcelCreator();
    }

    public static final class TroubleshootResultTwo extends TroubleshootResult {

        /**
         * Same singleton pattern as TroubleshootResultOne; only the class and its CREATOR differ.
         */
        public static final TroubleshootResultTwo INSTANCE = new TroubleshootResultTwo();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Must stay in step with the single readInt in the creator below, because writing more
            // or fewer values would misalign the parcel.
            out.writeInt(1);
        }

        public static final class TroubleshootResultTwoParcelCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return INSTANCE;
            }

            @Override
            public Object[] newArray(int size) {
                return new TroubleshootResultTwo[size];
            }
        }

        public static final Parcelable.Creator<TroubleshootResultTwo> CREATOR = new TroubleshootResultTwoParcelCreator();
    }

    public static final class TroubleshootResultThree extends TroubleshootResult {

        /**
         * Third outcome, also a singleton that its creator returns unchanged.
         */
        public static final TroubleshootResultThree INSTANCE = new TroubleshootResultThree();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }

        public static final class TroubleshootResultThreeParcelCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reading exactly one int mirrors the one int written above.
                parcel.readInt();
                return INSTANCE;
            }

            @Override
            public Object[] newArray(int size) {
                return new TroubleshootResultThree[size];
            }
        }

        public static final Parcelable.Creator<TroubleshootResultThree> CREATOR = new TroubleshootResultThreeParcelCreator();
    }

    public static final class TroubleshootResultFour extends TroubleshootResult {

        /**
         * Fourth outcome, following the same singleton pattern.
         */
        public static final TroubleshootResultFour INSTANCE = new TroubleshootResultFour();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }

        public static final class TroubleshootResultFourParcelCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return INSTANCE;
            }

            @Override
            public Object[] newArray(int size) {
                // The array is typed as TroubleshootResultFour rather than Object, so callers can
                // cast the result to that array type.
                return new TroubleshootResultFour[size];
            }
        }

        public static final Parcelable.Creator<TroubleshootResultFour> CREATOR = new TroubleshootResultFourParcelCreator();
    }

    public static final class TroubleshootResultFive extends TroubleshootResult {

        /**
         * Fifth outcome, following the same singleton pattern.
         */
        public static final TroubleshootResultFive INSTANCE = new TroubleshootResultFive();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }

        public static final class TroubleshootResultFiveParcelCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return INSTANCE;
            }

            @Override
            public Object[] newArray(int size) {
                return new TroubleshootResultFive[size];
            }
        }

        /**
         * Without this field, reading a TroubleshootResultFive from a parcel fails, because the
         * platform finds no creator.
         */
        public static final Parcelable.Creator<TroubleshootResultFive> CREATOR = new TroubleshootResultFiveParcelCreator();
    }

}
