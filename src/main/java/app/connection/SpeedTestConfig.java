package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a JSON server list into a map of numbered per-server JSON strings, using the injected
 * Gson.
 */
public final class SpeedTestConfig {
    @SerializedName("gson")
    private final Gson gson;

    /**
     * Parcelable wrapper for the server list. writeToParcel writes the count and then each server,
     * and the creator reads them back in that order.
     */
    public static final class SpeedTestResponse implements Parcelable {
        public static final Creator<SpeedTestResponse> CREATOR = new SpeedTestResponseCreator();
        @SerializedName("servers")
        private final List<SpeedTestServer> servers;

        public static final class SpeedTestResponseCreator implements Creator {
            @Override
            public SpeedTestResponse createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The first int is the count written by writeToParcel, and exactly that many
                // servers follow it.
                int readInt = parcel.readInt();
                ArrayList arrayList = new ArrayList(readInt);
                while (true) {
                    // Counts down to zero. A count of 0 returns an empty list and reads nothing
                    // more.
                    int i = readInt - 1;
                    if (readInt == 0) {
                        return new SpeedTestResponse(arrayList);
                    }
                    // Each server consumes its ten values from the same parcel, so the servers
                    // must be read in sequence.
                    arrayList.add(SpeedTestServer.CREATOR.createFromParcel(parcel));
                    readInt = i;
                }
            }

            @Override
            public SpeedTestResponse[] newArray(int i) {
                // Required by Parcelable.Creator. The elements of the new array are null.
                return new SpeedTestResponse[i];
            }
        }

        public SpeedTestResponse(List<SpeedTestServer> list) {
            Intrinsics.checkNotNullParameter(list, "servers");
            this.servers = list;
        }

        public final List<SpeedTestServer> getServers() {
            return this.servers;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SpeedTestResponse)) {
                return false;
            }
            // Compares the lists element by element, so two responses with the same servers in a
            // different order are not equal.
            if (!Intrinsics.areEqual((Object) this.servers, (Object) ((SpeedTestResponse) obj).servers)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.servers.hashCode();
        }

        @Override
        public String toString() {
            return "SpeedTestResponse(servers=" + this.servers + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            List<SpeedTestServer> collection = this.servers;
            parcel.writeInt(collection.size());
            for (SpeedTestServer speedTestServer : collection) {
                speedTestServer.writeToParcel(parcel, i);
            }
        }

        /**
         * Gson can start from this empty list, so JSON without "servers" gives an empty response
         * rather than a null list.
         */
        public SpeedTestResponse() {
            this((List<SpeedTestServer>) new ArrayList());
        }
    }

    /**
     * One server entry. The parcel field order is fixed and must be the same in writeToParcel and
     * createFromParcel.
     */
    public static final class SpeedTestServer implements Parcelable {
        public static final Creator<SpeedTestServer> CREATOR = new SpeedTestServerCreator();
        @SerializedName("host")
        private final String host;
        @SerializedName("acknowledgement_server")
        private final String acknowledgementServer;
        @SerializedName("port_number")
        private final String portNumber;
        @SerializedName("protocol")
        private final String protocol;
        @SerializedName("country")
        private final String country;
        @SerializedName("server_type")
        private final String serverType;
        @SerializedName("speedtest_method")
        private final String speedTestMethod;
        @SerializedName("multiport")
        private final int multiPort;
        @SerializedName("configuration_version")
        private final String configurationVersion;
        @SerializedName("nasidentifier")
        private final String nasIdentifier;

        public static final class SpeedTestServerCreator implements Creator {
            @Override
            public SpeedTestServer createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads in exactly the order writeToParcel writes. multiPort is the eighth value,
                // even though it is the constructor's first argument.
                String host = parcel.readString();
                String acknowledgementServer = parcel.readString();
                String portNumber = parcel.readString();
                String protocol = parcel.readString();
                String country = parcel.readString();
                String serverType = parcel.readString();
                String speedTestMethod = parcel.readString();
                int multiPort = parcel.readInt();
                String configurationVersion = parcel.readString();
                String nasIdentifier = parcel.readString();
                return new SpeedTestServer(multiPort, host, acknowledgementServer, portNumber, protocol, country, serverType, speedTestMethod, configurationVersion, nasIdentifier);
            }

            @Override
            public SpeedTestServer[] newArray(int i) {
                return new SpeedTestServer[i];
            }
        }

        public SpeedTestServer(int i, String host2, String acknowledgementServer2, String portNumber2, String protocol2, String country2, String serverType2, String speedTestMethod2, String configurationVersion2, String nasIdentifier2) {
            // Only these two fields are required to be non-null. hashCode relies on this and
            // null-guards the other fields.
            Intrinsics.checkNotNullParameter(speedTestMethod2, "speedTestMethod");
            Intrinsics.checkNotNullParameter(nasIdentifier2, "nasIdentifier");
            this.host = host2;
            this.acknowledgementServer = acknowledgementServer2;
            this.portNumber = portNumber2;
            this.protocol = protocol2;
            this.country = country2;
            this.serverType = serverType2;
            this.speedTestMethod = speedTestMethod2;
            this.multiPort = i;
            this.configurationVersion = configurationVersion2;
            this.nasIdentifier = nasIdentifier2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SpeedTestServer)) {
                return false;
            }
            SpeedTestServer speedTestServer = (SpeedTestServer) obj;
            if (!Intrinsics.areEqual((Object) this.host, (Object) speedTestServer.host)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.acknowledgementServer, (Object) speedTestServer.acknowledgementServer)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.portNumber, (Object) speedTestServer.portNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.protocol, (Object) speedTestServer.protocol)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.country, (Object) speedTestServer.country)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.serverType, (Object) speedTestServer.serverType)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.speedTestMethod, (Object) speedTestServer.speedTestMethod)) {
                return false;
            }
            if (this.multiPort != speedTestServer.multiPort) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.configurationVersion, (Object) speedTestServer.configurationVersion)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.nasIdentifier, (Object) speedTestServer.nasIdentifier)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Builds a 31-multiplier hash over all ten fields in declaration order, with null
            // fields counting as 0. This keeps hashCode consistent with equals.
            int result = this.host == null ? 0 : this.host.hashCode();
            result = result * 31 + (this.acknowledgementServer == null ? 0 : this.acknowledgementServer.hashCode());
            result = result * 31 + (this.portNumber == null ? 0 : this.portNumber.hashCode());
            result = result * 31 + (this.protocol == null ? 0 : this.protocol.hashCode());
            result = result * 31 + (this.country == null ? 0 : this.country.hashCode());
            result = result * 31 + (this.serverType == null ? 0 : this.serverType.hashCode());
            result = result * 31 + this.speedTestMethod.hashCode();
            result = result * 31 + this.multiPort;
            result = result * 31 + (this.configurationVersion == null ? 0 : this.configurationVersion.hashCode());
            return result * 31 + this.nasIdentifier.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SpeedTestServer(host=");
            builder.append(this.host);
            builder.append(", acknowledgementServer=");
            builder.append(this.acknowledgementServer);
            builder.append(", portNumber=");
            builder.append(this.portNumber);
            builder.append(", protocol=");
            builder.append(this.protocol);
            builder.append(", country=");
            builder.append(this.country);
            builder.append(", serverType=");
            builder.append(this.serverType);
            builder.append(", speedTestMethod=");
            builder.append(this.speedTestMethod);
            builder.append(", multiPort=");
            builder.append(this.multiPort);
            builder.append(", configurationVersion=");
            builder.append(this.configurationVersion);
            builder.append(", nasIdentifier=");
            builder.append(this.nasIdentifier);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Reordering or adding a field here needs the same change in createFromParcel, or
            // every later field is misread.
            parcel.writeString(this.host);
            parcel.writeString(this.acknowledgementServer);
            parcel.writeString(this.portNumber);
            parcel.writeString(this.protocol);
            parcel.writeString(this.country);
            parcel.writeString(this.serverType);
            parcel.writeString(this.speedTestMethod);
            parcel.writeInt(this.multiPort);
            parcel.writeString(this.configurationVersion);
            parcel.writeString(this.nasIdentifier);
        }

        public SpeedTestServer() {
            // These are the defaults Gson starts from. Absent fields become empty strings, except
            // portNumber becomes "0" and multiPort becomes 0.
            this(0, "", "", "0", "", "", "", "", "", "");
        }
    }

    public SpeedTestConfig(Gson gson2) {
        Intrinsics.checkNotNullParameter(gson2, "gson");
        this.gson = gson2;
    }

    public final HashMap<String, Object> toServerMap(String str) {
        HashMap<String, Object> hashMap = new HashMap<>();
        Iterable<SpeedTestServer> servers = ((SpeedTestResponse) this.gson.fromJson(str, SpeedTestResponse.class)).getServers();
        int i = 0;
        for (SpeedTestServer speedTestServer : servers) {
            // Keys are 1-based: the first server goes under "speed_test_server_1" and the third
            // under "speed_test_server_3".
            int i2 = i + 1;
            // i goes negative only after int overflow, and then this throws.
            if (i >= 0) {
                // Each value is the server serialized back to a JSON string, not the object
                // itself.
                hashMap.put(Intrinsics.stringPlus("speed_test_server_", Integer.valueOf(i2)), this.gson.toJson(speedTestServer));
                i = i2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return hashMap;
    }
}
