-- Tablas que esperan los DAO del framework.

-- Archivos binarios (TArchBinDAO, ArchivoFiscalizacionBean); num_id sale de la secuencia SEBLOBDATA1
CREATE TABLE t3621archbin (
  num_id        INTEGER NOT NULL PRIMARY KEY,
  fec_creacion  DATE,
  arc_datos     BLOB,
  cnt_tamanho   INTEGER,
  des_nombre    VARCHAR(200),
  num_idasoc    INTEGER,
  ind_sisorigen CHAR(2)
);

CREATE SEQUENCE SEBLOBDATA1;

-- Catalogos de parametros (ParamTablaDAO): num_param es el codigo del catalogo
CREATE TABLE t_param (
  num_param  VARCHAR(20) NOT NULL,
  cod_param  VARCHAR(20) NOT NULL,
  des_param  VARCHAR(200),
  des_corta  VARCHAR(60),
  des_siglas VARCHAR(20),
  PRIMARY KEY (num_param, cod_param)
);
