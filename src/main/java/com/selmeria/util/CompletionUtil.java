/*
 * Counts, by reflection, how many required fields of an object are filled in and how many exist,
 * so a caller can show progress such as 3 of 5. Both counters walk the public instance fields of a
 * class annotated HasRequirements, recursing into fields whose declared type carries that
 * annotation and adding the nested counts. A RequiredField counts only when its group matches the
 * filter and its dependsOn condition holds; the satisfied count also needs validateObject to
 * accept the value. Both apply the same filters, so for one object state the satisfied count never
 * exceeds the total.
 */
package com.selmeria.util;

import com.selmeria.annotations.HasRequirements;
import com.selmeria.annotations.RequiredField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class CompletionUtil {

    /**
     * Calculate the # of required fields satisfied
     *
     * @param object
     * @return # of required fields satisfied
     */
    public static int getNumSatisfiedRequirements(Object object) {
        // A null group means fields of every group count.
        return getNumSatisfiedRequirements(object, null);
    }

    /**
     * Calculate the # of required fields satisfied of type <code>requirementGroup</code>.
     *
     * @param object           the object to inspect
     * @param requirementGroup the group to restrict the search to, or null for no restriction
     * @return # of required fields satisfied
     */
    public static int getNumSatisfiedRequirements(Object object, final String requirementGroup) {

        int satisifedRequirements = 0;

        // Throws IllegalArgumentException before any counting if the class lacks HasRequirements.
        ensureHasRequirements(object);

        Class objectClass = object.getClass();
        // getFields returns only public fields, inherited ones included; non-public required
        // fields are never counted.
        Field[] fields = objectClass.getFields();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // The test is on the field's declared type, not its value; the value must be non-null,
            // since the recursive call calls getClass on it.
            Annotation hasRequirements = field.getType().getAnnotation(HasRequirements.class);
            if (hasRequirements != null) {
                // Recurse on the child field:
                try {
                    Object o = field.get(object);
                    satisifedRequirements += getNumSatisfiedRequirements(o, requirementGroup);
                } catch (IllegalAccessException e) {
                    continue;
                }
            } else {
                RequiredField reqAnotation = field.getAnnotation(RequiredField.class);
                if (reqAnotation != null) {
                    // Make sure dependencies are met
                    if (!isDependencyMet(object, reqAnotation)) {
                        continue;
                    }

                    try {
                        Object val = field.get(object);
                        if (validateObject(val, reqAnotation)) {
                            // The group filter runs after validation, which gives the same result
                            // as checking it first.
                            if (requirementGroup != null && !reqAnotation.group().equals(requirementGroup)) {
                                continue;
                            }
                            satisifedRequirements++;
                        }
                    } catch (IllegalAccessException e) {
                        continue;
                    }
                }
            }
        }

        return satisifedRequirements;
    }

    /**
     * Calculate the total number of required fields
     *
     * @param object
     * @return the total number of required fields
     */
    public static int getNumRequirements(Object object) {
        return getNumRequirements(object, null);
    }

    /**
     * Calculate the total number of required fields of type <code>requirementGroup</code>.
     *
     * @param object           the object to inspect
     * @param requirementGroup the group to restrict the search to, or null for no restriction
     * @return the total number of required fields
     */
    public static int getNumRequirements(Object object, String requirementGroup) {

        int requirements = 0;

        ensureHasRequirements(object);

        Class objectClass = object.getClass();
        Field[] fields = objectClass.getFields();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Annotation hasRequirements = field.getType().getAnnotation(HasRequirements.class);
            if (hasRequirements != null) {
                // Recurse on the child field:
                try {
                    Object o = field.get(object);
                    requirements += getNumRequirements(o, requirementGroup);
                } catch (IllegalAccessException e) {
                    continue;
                }
            } else {
                RequiredField reqAnotation = field.getAnnotation(RequiredField.class);
                // Same group and dependency tests as the satisfied count, without validation; e.g.
                // three required fields, one with an unmet dependency, give a total of 2.
                if (reqAnotation != null && (requirementGroup == null || reqAnotation.group().equals(requirementGroup))) {
                    if (isDependencyMet(object, reqAnotation))
                        requirements++;
                }
            }
        }

        return requirements;
    }


    /**
     * dependsOn names a public field of the same object; a null or empty name means no dependency.
     * A boolean dependency must equal satisfiedByBoolean, a String must equal one of
     * satisfiedByStrings, and any other type fails.
     */
    private static boolean isDependencyMet(Object parentObject, RequiredField annotation) {
        boolean satisfied = true;
        String nameOfDependency = annotation.dependsOn();
        if (!com.google.common.base.Strings.isNullOrEmpty(nameOfDependency)) {
            Object dependencyValue = getFieldValue(nameOfDependency, parentObject);
            @SuppressWarnings("rawtypes") Class dependencyType = annotation.dependencyType();
            if (dependencyType.equals(boolean.class)) {
                boolean dependsOnBool = annotation.satisfiedByBoolean();
                // Unboxing needs the named field to exist and hold a non-null Boolean, since
                // getFieldValue returns null when the field cannot be read.
                boolean dependencyBoolValue = (Boolean) dependencyValue;
                if (dependsOnBool != dependencyBoolValue)
                    satisfied = false;
            } else if (dependencyType.equals(String.class)) {
                // dependency must match one of the provided strings
                String[] stringsToBeMet = annotation.satisfiedByStrings();
                satisfied = false;
                for (Object s : stringsToBeMet) {
                    // A null dependency value equals no listed string, so satisfied stays false.
                    if (s.equals(dependencyValue)) {
                        satisfied = true;
                        break;
                    }
                }
            } else {
                // other dependency types are never satisfied
                satisfied = false;
            }
        }

        return satisfied;
    }

    private static void ensureHasRequirements(Object object) {
        Class objectClass = object.getClass();

        Annotation hasRequirements = objectClass.getAnnotation(HasRequirements.class);
        if (hasRequirements == null) {
            throw new IllegalArgumentException(objectClass.getCanonicalName() + " isn't annotated " +
                    "with @HasRequirements. If this class has required fields, it must be annotated as such.");
        }
    }

    /**
     * Only public fields resolve; a missing or inaccessible field yields null.
     */
    private static Object getFieldValue(String fieldName, Object parentObject) {
        Object dependencyValue = null;
        try {
            Field f = parentObject.getClass().getField(fieldName);
            dependencyValue = f.get(parentObject);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        return dependencyValue;
    }

    /**
     * Per type: null fails, an empty String fails, a negative Long or Integer fails while zero
     * passes, any Boolean passes, a List needs at least minItems elements (2 items with minItems 3
     * fails), and every other type, such as Double, fails.
     */
    private static boolean validateObject(Object objectToValidate, RequiredField requiredField) {
        boolean valid = true;

        if (objectToValidate == null) {
            valid = false;
        } else if (objectToValidate instanceof String) {
            String s = (String) objectToValidate;
            if (s.length() <= 0) {
                valid = false;
            }
        } else if (objectToValidate instanceof Long) {
            Long l = (Long) objectToValidate;
            if (l < 0) {
                valid = false;
            }
        } else if (objectToValidate instanceof Integer) {
            Integer i = (Integer) objectToValidate;
            if (i < 0) {
                valid = false;
            }
        } else if (objectToValidate instanceof Boolean) {
            // any boolean value is valid
        } else if (objectToValidate instanceof List) {
            List l = (List) objectToValidate;
            if (l.size() < requiredField.minItems()) {
                valid = false;
            }
        } else {
            valid = false;
        }

        return valid;
    }

}
