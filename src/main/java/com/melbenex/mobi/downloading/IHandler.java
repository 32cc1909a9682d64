/*
 * Generic single-method callback applied to one item.
 */
package com.melbenex.mobi.downloading;

public interface IHandler<T>
{
	void handle(T aItem);
}
