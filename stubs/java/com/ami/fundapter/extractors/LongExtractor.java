// Stand-in for FunDapter (com.ami.fundapter): reads one value of a row item.
package com.ami.fundapter.extractors;

public interface LongExtractor<T> {
    long getLongValue(T item, int position);
}
