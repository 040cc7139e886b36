/*
 * Callback with separate success and failure paths, both carrying a T value.
 */
package app.cartao.util;

public interface ResultCallback<T> {
   void onSuccess(T value);
   void onFailure(T value);
}
