/*
 * Builds the single Orika MapperFacade bean and registers on it every Converter bean Spring
 * injects, so mappings can use those conversions.
 */
package org.syravel.logui.orica;

import java.util.List;

import ma.glasnost.orika.Converter;
import ma.glasnost.orika.MapperFacade;
import ma.glasnost.orika.MapperFactory;
import ma.glasnost.orika.impl.DefaultMapperFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class LogUiMapperConfiguration {

	@Bean
	public MapperFacade mapperFacade(List<Converter<?, ?>> converters) {
		final MapperFactory factory = new DefaultMapperFactory.Builder().build();
		// Converters are registered on the factory before the facade is requested, so each is in
		// place when the facade is built.
		converters.forEach(factory.getConverterFactory()::registerConverter);
		return factory.getMapperFacade();
	}
}
