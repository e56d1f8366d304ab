/*
 * Sets up the connection step of an interceptor chain. It checks under the call's lock that the
 * call still takes exchanges and has no body open, then gets a codec on a healthy connection from
 * the call's exchange finder. It attaches a new Exchange to the call, marks both bodies open and
 * runs a copy of the chain with that exchange.
 */
package app.net;

import app.chain.HttpCodec;
import app.chain.InterceptorChain;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.http.Interceptor;

import java.io.IOException;

public final class ConnectInterceptor implements Interceptor {
   public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

   @Override
   public final HttpResponse intercept(InterceptorChain chain) {
      try {
         HttpCall call = chain.call;
         // Locking on the call keeps the three flag checks consistent with the writes to the same
         // flags further down.
         synchronized(call) {
            if(!call.expectMoreExchanges) {
               throw new IllegalStateException("released");
            }

            if(call.responseBodyOpen) {
               throw new IllegalStateException("Check failed.");
            }

            if(call.requestBodyOpen) {
               throw new IllegalStateException("Check failed.");
            }
         }

         ExchangeFinder finder = call.exchangeFinder;
         HttpClient client = call.client;

         HttpCodec codec;
         try {
            // The last argument is true for every method other than GET, so a POST passes true and
            // a GET passes false.
            codec = finder.findHealthyConnection(chain.connectTimeoutMillis, chain.readTimeoutMillis, chain.writeTimeoutMillis, client.pingIntervalMillis, !"GET".equals(chain.request.method)).newCodec(client, chain);
         } catch (RouteException failure) {
            // Route failures are recorded with their last connect exception and rethrown
            // unchanged; other I/O failures are recorded and then wrapped in a RouteException.
            finder.trackFailure(failure.lastConnectException);
            throw failure;
         } catch (IOException failure) {
            finder.trackFailure(failure);
            throw new RouteException(failure);
         }

         Exchange exchange = new Exchange(call, call.eventListener, finder, codec);
         call.interceptorScopedExchange = exchange;
         call.exchange = exchange;
         synchronized(call) {
            call.requestBodyOpen = true;
            call.responseBodyOpen = true;
         }

         // Cancellation is checked only after the exchange is attached, so a canceled call still
         // has its exchange and both body flags set.
         if(call.canceled) {
            throw new IOException("Canceled");
         } else {
            return InterceptorChain.copy(chain, 0, exchange, null, 61).proceed(chain.request);
         }
      } catch (Throwable failure) {
         // Every failure, including the Canceled IOException and any RouteException, is rethrown
         // as it is, without wrapping.
         throw sneakyThrow(failure);
      }
   }

   // Rethrows checked exceptions that intercept does not declare.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
