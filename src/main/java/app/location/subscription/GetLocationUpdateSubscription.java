// Written in the form Apollo's 2.x Java code generator gives a subscription, for the fields that
// eta.tracking.LocationSubscriptionManager reads.
//
package app.location.subscription;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The location-update subscription for one tracking id. Each message carries the tracked
 * location's destination and its ETA in seconds. The operation object holds the variables,
 * supplies the query document and id, builds request bodies, and parses responses into Data,
 * LocationUpdated and Destination through their mappers. Each of those types can also write itself
 * back out through its marshaller.
 */
public final class GetLocationUpdateSubscription implements Subscription<GetLocationUpdateSubscription.Data, GetLocationUpdateSubscription.Data, GetLocationUpdateSubscription.Variables> {
  /**
   * The fixed identifier that operationId() returns for this operation.
   */
  public static final String OPERATION_ID = "3966cc0c1845cae2ddff1346cb564961d28807b620b5e524448f0fd33c7a8e79";

  /**
   * Minified once, when the class loads. The document asks for __typename at each object level
   * beside the fields that are read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription GetLocationUpdate($trackId: String!) {\n"
        + "  locationUpdated(trackId: $trackId) {\n"
        + "    __typename\n"
        + "    destination {\n"
        + "      __typename\n"
        + "      etaSeconds\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared name object that name() returns for every instance.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetLocationUpdate";
    }
  };

  /**
   * Set once in the constructor, so one subscription object always sends the same trackId.
   */
  private final GetLocationUpdateSubscription.Variables variables;

  public GetLocationUpdateSubscription(@NotNull String trackId) {
    // A null trackId is rejected here, before the variables are built.
    Utils.checkNotNull(trackId, "trackId == null");
    variables = new GetLocationUpdateSubscription.Variables(trackId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the raw and the wrapped type here, so the data is passed through unchanged.
   */
  @Override
  public GetLocationUpdateSubscription.Data wrapData(GetLocationUpdateSubscription.Data data) {
    return data;
  }

  @Override
  public GetLocationUpdateSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetLocationUpdateSubscription.Data> responseFieldMapper() {
    // A fresh mapper on each call. It reads the locationUpdated object and then its fields through
    // the nested mappers.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  @NotNull
  public Response<GetLocationUpdateSubscription.Data> parse(@NotNull final BufferedSource source,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Each parse overload ends here, passing this operation so the response is read through its
    // own mapper.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<GetLocationUpdateSubscription.Data> parse(@NotNull final ByteString byteString,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into an okio Buffer so they can go through the BufferedSource overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<GetLocationUpdateSubscription.Data> parse(@NotNull final BufferedSource source)
      throws IOException {
    // With the default adapters, values map to their plain built-in types.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<GetLocationUpdateSubscription.Data> parse(@NotNull final ByteString byteString)
      throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // With autoPersistQueries false and withQueryDocument true, these two overloads always send
    // the full query document. Only the three-argument overload lets a caller choose otherwise.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * The single required trackId variable, kept both as a field and as a name-to-value map.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String trackId;

    /**
     * A LinkedHashMap keeps entries in insertion order. It is filled only in the constructor, with
     * the one trackId entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String trackId) {
      this.trackId = trackId;
      this.valueMap.put("trackId", trackId);
    }

    public @NotNull String trackId() {
      return trackId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the map can only change inside this class.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable under the same name that the document's $trackId uses.
          writer.writeString("trackId", trackId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The one response field is locationUpdated, read as an object. Its trackId argument refers to
     * the operation variable rather than to a literal value, and the field is marked nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("locationUpdated", "locationUpdated", new UnmodifiableMapBuilder<String, Object>(1)
      .put("trackId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "trackId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response has no locationUpdated object.
     */
    final @Nullable LocationUpdated locationUpdated;

    /**
     * The cached text, hash and flag are volatile. If two threads race, each computes the same
     * value from the final fields, so either write is correct.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable LocationUpdated locationUpdated) {
      this.locationUpdated = locationUpdated;
    }

    public @Nullable LocationUpdated locationUpdated() {
      return this.locationUpdated;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], locationUpdated != null ? locationUpdated.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and then reused. The fields are final, so the cached text never
      // goes stale.
      if ($toString == null) {
        $toString = "Data{"
          + "locationUpdated=" + locationUpdated
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects with a null locationUpdated are equal; otherwise the nested objects are
        // compared.
        return ((this.locationUpdated == null) ? (that.locationUpdated == null) : this.locationUpdated.equals(that.locationUpdated));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then memoized. The hash starts at 1, is multiplied by the constant, and
      // the field's hash is XORed in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null field adds 0, so all Data objects with a null locationUpdated share one hash.
        h ^= (locationUpdated == null) ? 0 : locationUpdated.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper, created with this mapper and reused for every response it maps.
       */
      final LocationUpdated.Mapper locationUpdatedFieldMapper = new LocationUpdated.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The locationUpdated object is read through the nested mapper, and the result is passed
        // to the Data constructor.
        final LocationUpdated locationUpdated = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<LocationUpdated>() {
          @Override
          public LocationUpdated read(ResponseReader reader) {
            return locationUpdatedFieldMapper.map(reader);
          }
        });
        return new Data(locationUpdated);
      }
    }
  }

  /**
   * The locationUpdated object: its type name and an optional destination.
   */
  public static class LocationUpdated {
    /**
     * The order here matches the order the marshaller writes: __typename first, then destination.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("destination", "destination", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Destination destination;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public LocationUpdated(@NotNull String __typename, @Nullable Destination destination) {
      // __typename is required, so a null value fails here while destination may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.destination = destination;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Destination destination() {
      return this.destination;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null destination is written as a null object rather than being left out.
          writer.writeObject($responseFields[1], destination != null ? destination.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LocationUpdated{"
          + "__typename=" + __typename + ", "
          + "destination=" + destination
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LocationUpdated) {
        LocationUpdated that = (LocationUpdated) o;
        // __typename is never null after the constructor check, so it is compared directly. Only
        // destination needs a null check.
        return this.__typename.equals(that.__typename)
         && ((this.destination == null) ? (that.destination == null) : this.destination.equals(that.destination));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as in Data, over two fields. __typename is folded in first and destination
      // second, each multiplied and then XORed in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (destination == null) ? 0 : destination.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<LocationUpdated> {
      final Destination.Mapper destinationFieldMapper = new Destination.Mapper();

      @Override
      public LocationUpdated map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The destination object is read through its own mapper, which is created once per
        // LocationUpdated mapper.
        final Destination destination = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Destination>() {
          @Override
          public Destination read(ResponseReader reader) {
            return destinationFieldMapper.map(reader);
          }
        });
        return new LocationUpdated(__typename, destination);
      }
    }
  }

  /**
   * The destination part of an update. etaSeconds is the only value the query reads from it.
   */
  public static class Destination {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("etaSeconds", "etaSeconds", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * A boxed Integer, so a missing ETA stays null instead of turning into 0.
     */
    final @Nullable Integer etaSeconds;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Destination(@NotNull String __typename, @Nullable Integer etaSeconds) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.etaSeconds = etaSeconds;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer etaSeconds() {
      return this.etaSeconds;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null ETA is written as null, in the same nullable form the mapper reads.
          writer.writeInt($responseFields[1], etaSeconds);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Destination{"
          + "__typename=" + __typename + ", "
          + "etaSeconds=" + etaSeconds
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Destination) {
        Destination that = (Destination) o;
        return this.__typename.equals(that.__typename)
         && ((this.etaSeconds == null) ? (that.etaSeconds == null) : this.etaSeconds.equals(that.etaSeconds));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null ETA adds 0, so it hashes the same as one whose boxed value has hash 0.
        h ^= (etaSeconds == null) ? 0 : etaSeconds.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Destination> {
      @Override
      public Destination map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns a boxed Integer, which is passed to the constructor without unboxing so
        // null can come through.
        final Integer etaSeconds = reader.readInt($responseFields[1]);
        return new Destination(__typename, etaSeconds);
      }
    }
  }
}
