/*
 * Builds an EquationAPI from a dynamic proxy that prints the name of each method called on it. It
 * then makes a few calls and prints what they return, showing what an implementation that
 * overrides nothing gets.
 */
package io.pelvilin.equation;

import io.pelvilin.clientdata.canvas.CanvasKey;
import io.pelvilin.clientdata.message.MessageKey;
import io.pelvilin.clientdata.recipient.RecipientKey;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Shows what an implementation that overrides nothing inherits: every call is printed, default methods run as
 * written and abstract ones answer null.
 */
public class EquationExample {

    public static void main(String[] args) throws Exception {
        // Default bodies are invoked against the proxy itself, so any interface call they make
        // passes through this handler again and is printed too.
        EquationAPI api = (EquationAPI) Proxy.newProxyInstance(EquationAPI.class.getClassLoader(),
                new Class<?>[] {EquationAPI.class}, (proxy, method, methodArgs) -> {
                    System.out.println("called " + method.getName());
                    return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, methodArgs) : null;
                });

        MessageKey key = new MessageKey();
        // The one-argument form forwards to the two-argument form, so two requestBackfill lines
        // are printed.
        api.requestBackfill(key);
        // The returned future is only checked for failure and never joined, so its exception is
        // not thrown here.
        System.out.println("transfer failed: "
                + api.requestTransfer(System.out::println, new byte[32], null).isCompletedExceptionally());
        System.out.println("reaction: " + api.sendReaction("+1", key, false));
        System.out.println("canvas deleted: " + api.deleteCanvas(new CanvasKey()));
        System.out.println("mute updated: " + api.updateMuteUntil(new RecipientKey(), 0));
        System.out.println("history: " + api.getMessageHistory(key));
    }
}
