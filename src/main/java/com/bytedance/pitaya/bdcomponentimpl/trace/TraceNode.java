/*
 * Holds one timed node of a trace tree: a name, start and end values, an optional parent and a
 * children list. Only id and lifeBro can change after construction, through their setters; the
 * parent, name and times stay fixed. The Companion holds a searchNode entry point that takes a
 * starting node and a name.
 */
package com.bytedance.pitaya.bdcomponentimpl.trace;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TraceNode {
   /**
    * Shared Companion instance, so Java callers reach searchNode as
    * TraceNode.Companion.searchNode(...).
    */
   public static final TraceNode.Companion Companion = new TraceNode.Companion(null);
   private long id;
   /**
    * Starts null and changes only through setLifeBro.
    */
   private TraceNode lifeBro;
   /**
    * Created empty in the constructor, and getChildren returns this same list, so a caller that
    * edits the returned list edits this node's children.
    */
   private final List<TraceNode> children;
   /**
    * May be null, as it is when the mask constructor sets bit 0.
    */
   private final TraceNode parent;
   private final String name;
   private final long start;
   private final long end;

   public TraceNode(TraceNode parent, String name, long start, long end) {
      // Kotlin's runtime check throws if name is null, but parent is not checked.
      Intrinsics.checkNotNullParameter(name, "name");
      this.parent = parent;
      this.name = name;
      this.start = start;
      this.end = end;
      this.children = new ArrayList<>();
   }

   // Default-argument constructor: bit 0 of the mask makes the parent default to null.
   public TraceNode(TraceNode parent, String name, long start, long end, int mask, DefaultConstructorMarker marker) {
      // For example, mask 1 passes null as the parent whatever parent was given, while mask 0
      // keeps the given parent.
      this((mask & 1) != 0 ? null : parent, name, start, end);
   }

   public final void appendChildren(TraceNode child) {
      Intrinsics.checkNotNullParameter(child, "child");
   }

   public final List<TraceNode> getChildren() {
      return this.children;
   }

   public final long getEnd() {
      return this.end;
   }

   public final long getId() {
      return this.id;
   }

   public final TraceNode getLifeBro() {
      return this.lifeBro;
   }

   public final String getName() {
      return this.name;
   }

   public final TraceNode getParent() {
      return this.parent;
   }

   public final long getStart() {
      return this.start;
   }

   public final void setId(long id) {
      this.id = id;
   }

   public final void setLifeBro(TraceNode lifeBro) {
      this.lifeBro = lifeBro;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final TraceNode searchNode(TraceNode node, String nodeName) {
         Intrinsics.checkNotNullParameter(nodeName, "nodeName");
         return null;
      }
   }
}
