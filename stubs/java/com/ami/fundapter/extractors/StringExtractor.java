// Stand-in for FunDapter (com.ami.fundapter): reads one value of a row item.
package com.ami.fundapter.extractors;

public interface StringExtractor<T> {
    String getStringValue(T item, int position);
}
