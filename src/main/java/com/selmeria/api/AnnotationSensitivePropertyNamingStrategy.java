package com.selmeria.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;

// change default fields/params naming convention from camel case to snake case
// although, the explicit use of @JsonProperty will override this
public class AnnotationSensitivePropertyNamingStrategy extends PropertyNamingStrategy {
    private static final long serialVersionUID = -1372862028366311230L;
    private final LowerCaseWithUnderscoresStrategy snakeCase = new LowerCaseWithUnderscoresStrategy();

    @Override
    public String nameForField(MapperConfig<?> config, AnnotatedField field, String defaultName) {
        JsonProperty jp = field.getAnnotation(JsonProperty.class);
        if (jp != null) {
            // An explicit @JsonProperty name is used verbatim and skips the snake-case conversion.
            return jp.value();
        }
        // Otherwise the field name is snake-cased, e.g. "apiErrorCode" becomes "api_error_code".
        return snakeCase.nameForField(config, field, defaultName);
    }
}
