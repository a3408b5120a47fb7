/*
 * Dagger binding that builds PushReceiver instances and fills their injected members. attach asks
 * the linker for the JacksonParser binding and for the member-only binding of
 * ParsePushBroadcastReceiver. getDependencies reports both as member-injection dependencies. get
 * constructs a receiver and hands it to injectMembers, which sets the parser field and then runs
 * the superclass's member injection. Both binding fields stay null until attach has run, so get
 * and injectMembers depend on it being called first.
 */
package com.personal.bandar.app.receiver;

import com.parse.ParsePushBroadcastReceiver;
import com.personal.bandar.app.parser.JacksonParser;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.personal.bandar.app.receiver.PushReceiver and its members.
 */
public final class PushReceiver$$InjectAdapter extends Binding<PushReceiver> {
  private Binding<JacksonParser> parser;
  private Binding<ParsePushBroadcastReceiver> supertype;

  public PushReceiver$$InjectAdapter() {
    // Registers the provider key and the "members/" key for PushReceiver; the false argument marks
    // the binding as not a singleton, so each get builds a new receiver.
    super("com.personal.bandar.app.receiver.PushReceiver", "members/com.personal.bandar.app.receiver.PushReceiver", false, PushReceiver.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public void attach(Linker linker) {
	parser = (Binding<JacksonParser>) linker.requestBinding("com.personal.bandar.app.parser.JacksonParser", PushReceiver.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for constructing
    // one.
    supertype = (Binding<ParsePushBroadcastReceiver>) linker.requestBinding("members/com.parse.ParsePushBroadcastReceiver", PushReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
	injectMembersBindings.add(parser);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public PushReceiver get() {
    PushReceiver injected = new PushReceiver();
    injectMembers(injected);
    return injected;
  }

  /**
   * {@inheritDoc}
   */
  @Override 
  public void injectMembers(PushReceiver receiver) {
	receiver.parser = parser.get();
	// Own field first, then any members declared on ParsePushBroadcastReceiver.
	supertype.injectMembers(receiver);
  }
}
