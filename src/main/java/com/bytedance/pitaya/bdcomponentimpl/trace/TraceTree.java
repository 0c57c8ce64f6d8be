/*
 * Wraps a single mutable root TraceNode. Its Companion holds a factory that takes a JSON string
 * and an int option, and generic traversal entry points that take a root plus push, pop and
 * child-lookup callbacks.
 */
package com.bytedance.pitaya.bdcomponentimpl.trace;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TraceTree {
   public static final TraceTree.Companion Companion = new TraceTree.Companion(null);
   /**
    * Null until setRoot is called; getRoot returns whatever was last set.
    */
   private TraceNode root;

   public final TraceNode getRoot() {
      return this.root;
   }

   public final void setRoot(TraceNode root) {
      this.root = root;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private final <T> void bfs(T root, Function1<? super T, Unit> onPushNode, Function1<? super T, Unit> onPopNode, Function1<? super T, ? extends List<? extends T>> getChildren) {
      }

      public final TraceTree createFromJSON(String str, int option) {
         Intrinsics.checkNotNullParameter(str, "str");
         return null;
      }

      /**
       * Generic over T, so any node type can be passed along with a getChildren callback that maps
       * a node to its list of children. The three callbacks are checked for null, but root is not.
       */
      public final <T> void dfs(T root, Function1<? super T, Unit> onPushNode, Function1<? super T, Unit> onPopNode, Function1<? super T, ? extends List<? extends T>> getChildren) {
         Intrinsics.checkNotNullParameter(onPushNode, "onPushNode");
         Intrinsics.checkNotNullParameter(onPopNode, "onPopNode");
         Intrinsics.checkNotNullParameter(getChildren, "getChildren");
      }
   }
}
