/*
 * Registers and removes listeners that receive running byte-count totals from a connection.
 */
package fi.torrera.cultar.protocol;

/** Instrumentation data provider interface. */
public interface IInstrumentationProvider {

    public void addInstrumentationListener(IInstrumentationListener l);
    
    public void removeInstrumentationListener(IInstrumentationListener l);
    
}
