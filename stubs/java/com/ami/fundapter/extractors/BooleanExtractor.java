// Stand-in for FunDapter (com.ami.fundapter): reads one value of a row item.
package com.ami.fundapter.extractors;

public interface BooleanExtractor<T> {
    boolean getBooleanValue(T item, int position);
}
