/*
 * A fluent contract: configure with Options, which can be chained, then build an OptionsResult.
 */
package options;

public interface OptionsBuilder
{
    OptionsBuilder configure(Options options);
    
    OptionsResult build();
}
