/*
 * Builds one shared Jackson ObjectMapper on first use, and the API layer uses it to turn request
 * bodies into JSON and responses back into models. The mapper is configured once under the class
 * lock. It gets custom deserializers for a few models, integer-based enums in both directions,
 * snake-case field names unless a field carries @JsonProperty, and tolerance of unknown
 * properties, which are logged instead. toString, createType and createListType all go through
 * getMapper. The two create methods cache the JavaTypes they build, keyed by the type's string
 * form, so repeated requests for the same return type reuse one instance.
 */
package com.selmeria.api;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.selmeria.api.deserializers.InviteTenantNoticeDeserializer;
import com.selmeria.api.deserializers.ListingCountsByStatusDeserializer;
import com.selmeria.api.deserializers.ListingModelDeserializer;
import com.selmeria.api.deserializers.ZappStatusDeserialzer;
import com.selmeria.api.serializers.BaseSerializer;
import com.selmeria.api.serializers.ListingModelSerializer;
import com.selmeria.api.serializers.ZappShareRequestSerializer;
import com.selmeria.enums.AppStatus;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.CandidateStatus;
import com.selmeria.enums.CurrencyCode;
import com.selmeria.enums.LeadStatus;
import com.selmeria.enums.LeaseType;
import com.selmeria.enums.ListingAmenity;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.ListingType;
import com.selmeria.enums.MediaType;
import com.selmeria.enums.PetType;
import com.selmeria.enums.ProFeature;
import com.selmeria.enums.ProLevel;
import com.selmeria.enums.PropertyType;
import com.selmeria.enums.ShareStatus;
import com.selmeria.enums.SyndicationTarget;
import com.selmeria.enums.UserField;
import com.selmeria.enums.UserRole;
import com.selmeria.enums.UserStatus;
import com.selmeria.enums.ViewingType;
import com.selmeria.enums.WatermarkPlacement;
import com.selmeria.enums.Zappable;
import com.selmeria.models.ephemeral.ListingCountsByStatus;
import com.selmeria.models.ephemeral.ZappShareRequest;
import com.selmeria.models.persistent.InviteTenantNoticeModel;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.ZappStatus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * JacksonMapper is a helper for configuring and lazily creating a singleton object mapper
 * with the correct de/serializers set.
 */
public final class JacksonMapper {
    
    /**
     * Declared volatile so that a thread seeing a non-null value in the unlocked first check of
     * getMapper also sees every setting applied before the assignment.
     */
    private static volatile ObjectMapper mapper = null;
    /**
     * Keyed by Type.toString(). It is read and written only inside the synchronized createType,
     * because a plain HashMap needs outside locking.
     */
    private static Map<String, JavaType> typeMap = new HashMap<>(64);
    /**
     * Keyed by Class.toString(). Like typeMap, it is touched only inside its synchronized create
     * method.
     */
    private static Map<String, CollectionType> listTypeMap = new HashMap<>(64);

    public static ObjectMapper getMapper() {
        // Double-checked locking: the outer check skips the lock once the mapper exists, and the
        // inner one stops two threads that both saw null from each building a mapper.
        if (mapper == null) {
            synchronized (JacksonMapper.class) {
                if (mapper == null) {
                    SimpleModule module = new SimpleModule("SelmeriaAPISerializer");
                    // These model deserializers replace Jackson's default bean reading for exactly
                    // these classes.
                    module.addDeserializer(ListingModel.class, new ListingModelDeserializer());
                    module.addDeserializer(ListingCountsByStatus.class, new ListingCountsByStatusDeserializer());
                    module.addDeserializer(ZappStatus.class, new ZappStatusDeserialzer());
                    module.addDeserializer(InviteTenantNoticeModel.class, new InviteTenantNoticeDeserializer());

                    // add all remaining enums to the mapper so they deserialize from ints
                    module.addDeserializer(CurrencyCode.class, new EnumDeserializer<>(CurrencyCode.class));
                    module.addDeserializer(AppStatus.class, new EnumDeserializer<>(AppStatus.class));
                    module.addDeserializer(BuildingAmenity.class, new EnumDeserializer<>(BuildingAmenity.class));
                    module.addDeserializer(CandidateStatus.class, new EnumDeserializer<>(CandidateStatus.class));
                    module.addDeserializer(LeadStatus.class, new EnumDeserializer<>(LeadStatus.class));
                    module.addDeserializer(LeaseType.class, new EnumDeserializer<>(LeaseType.class));
                    module.addDeserializer(ListingAmenity.class, new EnumDeserializer<>(ListingAmenity.class));
                    module.addDeserializer(ListingType.class, new EnumDeserializer<>(ListingType.class));
                    module.addDeserializer(ListingStatus.class, new EnumDeserializer<>(ListingStatus.class));
                    module.addDeserializer(MediaType.class, new EnumDeserializer<>(MediaType.class));
                    module.addDeserializer(PetType.class, new EnumDeserializer<>(PetType.class));
                    module.addDeserializer(ProFeature.class, new EnumDeserializer<>(ProFeature.class));
                    module.addDeserializer(ProLevel.class, new EnumDeserializer<>(ProLevel.class));
                    module.addDeserializer(PropertyType.class, new EnumDeserializer<>(PropertyType.class));
                    module.addDeserializer(ShareStatus.class, new EnumDeserializer<>(ShareStatus.class));
                    module.addDeserializer(SyndicationTarget.class, new EnumDeserializer<>(SyndicationTarget.class));
                    module.addDeserializer(UserField.class, new EnumDeserializer<>(UserField.class));
                    module.addDeserializer(UserRole.class, new EnumDeserializer<>(UserRole.class));
                    module.addDeserializer(Zappable.class, new EnumDeserializer<>(Zappable.class));
                    module.addDeserializer(UserStatus.class, new EnumDeserializer<>(UserStatus.class));
                    module.addDeserializer(ViewingType.class, new EnumDeserializer<>(ViewingType.class));
                    module.addDeserializer(WatermarkPlacement.class, new EnumDeserializer<>(WatermarkPlacement.class));

                    // Only writing of ListingModel is customised here; reading it goes through
                    // ListingModelDeserializer registered above.
                    module.addSerializer(ListingModel.class, new ListingModelSerializer());

                    // add serializers so that enums send as ints and not strings
                    module.addSerializer(com.selmeria.enums.Enum.class, new JsonSerializer<com.selmeria.enums.Enum>() {
                        @Override
                        public void serialize(com.selmeria.enums.Enum value
                                            , JsonGenerator jgen
                                            , SerializerProvider provider) throws IOException {
                            // Writes the enum's getValue() number in place of its name, so an enum
                            // value of 3 goes out as 3; EnumDeserializer below maps such numbers
                            // back through Enum.lookup.
                            jgen.writeNumber(value.getValue());
                        }
                    });

                    // MediaType gets its own registration with the same integer output, built on
                    // BaseSerializer.
                    module.addSerializer(MediaType.class, new BaseSerializer<MediaType>() {
                        @Override
                        public void serialize(MediaType value
                                            , JsonGenerator jgen
                                            , SerializerProvider provider) throws IOException {
                            jgen.writeNumber(value.getValue());
                        }
                    });

                    //TODO: write deserializer for ZappShareRequestEntry. if required.
                    module.addSerializer(ZappShareRequest.class, new ZappShareRequestSerializer());
                    ObjectMapper newMapper = new ObjectMapper();
                    newMapper.registerModule(module);
                    // The strategy only changes field names, e.g. a field listingId is read and
                    // written as listing_id, unless a @JsonProperty on it gives an explicit name.
                    newMapper.setPropertyNamingStrategy(new AnnotationSensitivePropertyNamingStrategy());
                    // With this off, a JSON property that has no matching Java member does not
                    // fail the read; the handler added next is asked about it first.
                    newMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    newMapper.addHandler(new DeserializationProblemHandler() {
                        @Override
                        public boolean handleUnknownProperty(DeserializationContext ctxt,
                                                             JsonParser jp,
                                                             JsonDeserializer<?> deserializer,
                                                             Object beanOrClass,
                                                             String propertyName)
                            throws IOException {

                            // Logs the simple class name of beanOrClass, the property name and its
                            // value read as text.
                            Timber.w(String.format("unmapped property: %s.%s = %s",
                                       beanOrClass.getClass().getSimpleName(),
                                       propertyName, jp.getValueAsString()));

                            // Returning false leaves the property unhandled, so Jackson falls back
                            // to FAIL_ON_UNKNOWN_PROPERTIES, which is off, and skips the value.
                            return false;
                        }
                    });
                    // Published only after all configuration is done, so the volatile field never
                    // exposes a partly configured mapper.
                    mapper = newMapper;
                }
            }
        }

        return mapper;
    }

    /**
     * Returns null both for a null object and when serialization throws JsonProcessingException,
     * which is only logged at info level. APIRequest passes this result to Volley as the request
     * body. Being synchronized static, it shares the class lock with the create methods and the
     * first build of the mapper.
     */
    public synchronized static String toString(Object obj) {
        String toString = null;
        if (obj != null) {
            try {
                toString = getMapper().writeValueAsString(obj);
            }
            catch (JsonProcessingException e) {
                Timber.i(e, e.toString());
            }
        }
        return toString;
    }

    public synchronized static JavaType createType(Type type) {
        // Two Type objects that print the same share one cached JavaType.
        String classStr = type.toString();
        // The containsKey, put and get run as one step because the whole method holds the class
        // lock.
        if (!typeMap.containsKey(classStr)) {
            typeMap.put(classStr, getMapper().getTypeFactory().constructType(type));
        }
        return typeMap.get(classStr);
    }

    /**
     * Cached by Class.toString(), e.g. "class com.selmeria.models.persistent.ListingModel", and
     * always builds a List of that class.
     */
    public synchronized static CollectionType createListType(Class<?> klass) {
        String classStr = klass.toString();
        if (!listTypeMap.containsKey(classStr)) {
            // constructCollectionType(List.class, klass) yields List<klass>, e.g.
            // ListingModel.class gives a type that reads a JSON array of listings, usable as an
            // APIRequest return type.
            listTypeMap.put(classStr, getMapper().getTypeFactory().constructCollectionType(List.class, klass));
        }
        return listTypeMap.get(classStr);
    }

    /**
     * Reads one of the project's enums from a JSON integer instead of a name, for every enum class
     * registered with it in getMapper.
     */
    private static class EnumDeserializer<T extends com.selmeria.enums.Enum> extends StdDeserializer<T> {
        public EnumDeserializer(Class<? super T> c) {
            // The class passed here becomes handledType(), which deserialize hands to Enum.lookup
            // to pick the enum to search.
            super(c);
        }

        @Override
        public T deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Jackson's getValueAsInt gives 0 for a token it cannot read as an int, so such input
            // is looked up as 0; whatever lookup returns is cast to T unchecked.
            T en = (T) com.selmeria.enums.Enum.lookup(handledType(), jp.getValueAsInt());
            return en;
        }
    }
}
