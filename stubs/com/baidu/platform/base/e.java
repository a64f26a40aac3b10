// Stand-in for the Baidu Map SDK (search internals): receives the answer of a search.
package com.baidu.platform.base;

public interface e<T> {

	void a(T result);
}
